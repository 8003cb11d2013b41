/*
 * Extends FeatureFileOrchestrator with a getter for a PdfFragment.
 */
package o;

import com.pspdfkit.ui.PdfFragment;

public interface MoveDataMigrationOperation extends FeatureFileOrchestrator {

    PdfFragment getFragment();
}
