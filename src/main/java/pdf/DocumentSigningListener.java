package pdf;

import android.net.Uri;

public interface DocumentSigningListener {
    void onDocumentSigned(Uri uri);

    void onDocumentSigningError(Throwable error);

    void onSigningCancelled();
}
