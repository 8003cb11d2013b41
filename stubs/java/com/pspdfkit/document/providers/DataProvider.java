/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.document.providers;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import java.io.IOException;

/** Where a document's bytes come from. */
public interface DataProvider {
    /** Opens the document's data for reading; the caller closes it. */
    ParcelFileDescriptor openFileDescriptor(Context context) throws IOException;
}
