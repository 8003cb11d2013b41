/*
 * Holds a CameraX recording's output Uri as a value object, with equality and hashing based on
 * that Uri alone.
 */
package o;

import android.net.Uri;

import androidx.camera.video.OutputResults;

public final class getPopupTheme extends OutputResults {

    private final Uri outputUri;

    public getPopupTheme(Uri uri) {
        if (uri != null) {
            this.outputUri = uri;
            return;
        }
        // A null Uri is rejected at construction, so getOutputUri, equals and hashCode never see
        // null.
        throw new NullPointerException("Null outputUri");
    }

    @Override // androidx.camera.video.OutputResults
    public final Uri getOutputUri() {
        return this.outputUri;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OutputResults{outputUri=");
        sb.append(this.outputUri);
        sb.append("}");
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OutputResults)) {
            return false;
        }
        // Compares with any OutputResults implementation through getOutputUri, not only with
        // getPopupTheme instances.
        return this.outputUri.equals(((OutputResults) obj).getOutputUri());
    }

    public final int hashCode() {
        return this.outputUri.hashCode() ^ 1000003;
    }
}
