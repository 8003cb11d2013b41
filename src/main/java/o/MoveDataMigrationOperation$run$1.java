/*
 * Listener that accepts every annotation selection being prepared and ignores selections; it is
 * not final, so a subclass can override either method.
 */
package o;

public class MoveDataMigrationOperation$run$1 implements FeatureFileOrchestrator$Companion.AnnotationSelectionListener {

    @Override public boolean onPrepareAnnotationSelection(getNO_OP_ORCHESTRATOR$dd_sdk_android_release updateFileOp, unregisterFragmentWithRoot annotation, boolean deselectExisting) {
        return true;
    }

    @Override public void onAnnotationSelected(unregisterFragmentWithRoot annotation, boolean onOpen) {

    }
}
