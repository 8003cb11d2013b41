package o;

import android.net.Uri;

public final class getPopupTheme extends onHoverEvent {

    private final Uri outputUri;

    public getPopupTheme(Uri uri) {
        if (uri != null) {
            this.outputUri = uri;
            return;
        }
        throw new NullPointerException("Null outputUri");
    }

    @Override // o.onHoverEvent
    public final Uri write() {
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
        if (!(obj instanceof onHoverEvent)) {
            return false;
        }
        return this.outputUri.equals(((onHoverEvent) obj).write());
    }

    public final int hashCode() {
        return this.outputUri.hashCode() ^ 1000003;
    }
}
