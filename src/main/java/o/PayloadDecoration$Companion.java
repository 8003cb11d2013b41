package o;

import com.pspdfkit.internal.uf;

public final class PayloadDecoration$Companion implements ErrorEvent$ErrorEventSource {
    private Serializer serializer;
    private get_telemetry bookmark;

    public PayloadDecoration$Companion(Serializer serializer, get_telemetry bookmark) {
        this.serializer = serializer;
        this.bookmark = bookmark;
    }

    @Override // o.ErrorEvent$ErrorEventSource
    public final void run() {
        Serializer serializer = this.serializer;
        get_telemetry bookmark = this.bookmark;
        // The add_bookmark event is logged before the listener runs, so it is recorded even if
        // onBookmarkAdded throws.
        uf.c().a("add_bookmark").a(bookmark).a();
        serializer.onBookmarkAdded(bookmark);
    }
}
