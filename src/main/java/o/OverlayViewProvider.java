package o;

import android.view.View;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides one or multiple {@link View}s for an overlay.
 */
public abstract class OverlayViewProvider implements ViewSource {

    public final List<Object> items = new ArrayList<>();

    /** Constructor. */
    protected OverlayViewProvider() {
        // GUI needs the 'annotations' component
        if (!uf.j().a()) {
            // Constructing any subclass throws when uf.j().a() returns false, so no instance
            // exists without that check passing.
            throw new InvalidPSPDFKitLicenseException("Using the OverlayViewProvider requires the annotations component.");
        }
    }

    /**
     * Returns all {@link View}s of the overlay.
     */
    public abstract List<View> getViews();
}
