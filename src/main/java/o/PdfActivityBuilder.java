/*
 * Builds the Intent that opens documents in a document activity, on top of the shared
 * document-intent builder. Setters pass through to the base builder and cast the result back to
 * this type so calls can chain. createIntent fills missing defaults, checks the chosen document
 * source, and then stores the output of createExtras under a fixed extra key.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFKitException;

import java.util.List;

public final class PdfActivityBuilder extends BaseDocumentIntentBuilder {
    public Class<? extends DocumentActivity> activityClass;

    PdfActivityBuilder(Context context, Uri uri, DocumentDataProvider provider) {
        super(context, uri, provider);
    }

    public PdfActivityBuilder(Context context, List list, List list2) {
        super(context, list, list2);
    }

    public final PdfActivityBuilder setDocumentPaths(String... strArr) {
        return (PdfActivityBuilder) super.withDocumentPaths(strArr);
    }

    public final PdfActivityBuilder setConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfActivityBuilder) super.withConfiguration(pdfActivityConfiguration);
    }

    public final Intent createIntent() {
        // A null activityClass falls back to DocumentActivity. A null configuration is built with
        // default settings from the context.
        if (this.activityClass == null) {
            this.activityClass = DocumentActivity.class;
        }
        if (this.configuration == null) {
            this.configuration = new PdfActivityConfiguration.Builder(this.context).build();
        }
        Intent intent = new Intent(this.context, this.activityClass);
        // The intent gets data or a Parcelable check only when documentSource is unset. The
        // branches are checked in order, and only the first non-null source is handled.
        if (this.documentSource == null) {
            if (this.documentUris != null) {
                // Only the first URI becomes the intent data. An empty list leaves the data unset.
                if (!this.documentUris.isEmpty()) {
                    intent.setData(this.documentUris.get(0));
                }
            } else if (this.dataProviders != null) {
                // Every provider must be Parcelable. The first one that is not throws
                // PSPDFKitException.
                for (DocumentDataProvider provider : this.dataProviders) {
                    if (!(provider instanceof Parcelable)) {
                        throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                    }
                }
            } else if (this.imageDocumentUri != null) {
                intent.setData(this.imageDocumentUri);
            } else if (this.imageDocumentProvider != null && !(this.imageDocumentProvider instanceof Parcelable)) {
                throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
            }
        }
        // Extras are added only after the checks pass, so a failed check throws before
        // createExtras runs.
        intent.putExtra("PSPDF.InternalExtras", createExtras());
        return intent;
    }

    @Override // o.BaseDocumentIntentBuilder
    protected final BaseDocumentIntentBuilder self() {
        return this;
    }

    @Override // o.BaseDocumentIntentBuilder
    public final BaseDocumentIntentBuilder withDocumentPaths(String[] strArr) {
        return (PdfActivityBuilder) super.withDocumentPaths(strArr);
    }

    @Override // o.BaseDocumentIntentBuilder
    public final BaseDocumentIntentBuilder withConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (PdfActivityBuilder) super.withConfiguration(pdfActivityConfiguration);
    }
}
