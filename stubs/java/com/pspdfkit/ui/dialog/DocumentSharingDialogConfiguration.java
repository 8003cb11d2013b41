/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.dialog;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a sharing/print dialog shows: its title, button text, document name and page range. Kept in the dialog's saved
 * state as a Parcelable. The SDK's obfuscated names stay as the dialog writes them: {@link AudioAttributesCompatParcelizer}
 * is the builder, the static {@code AudioAttributesCompatParcelizer(…)} makes a configuration from its seven values.
 */
public final class DocumentSharingDialogConfiguration implements Parcelable {
    public final String title;
    public final String positiveButtonText;
    public final String documentName;
    public final int currentPage;
    public final int pageCount;
    public final boolean allPages;
    public final boolean savingFlow;

    private DocumentSharingDialogConfiguration(String title, String positiveButtonText, String documentName,
            int currentPage, int pageCount, boolean allPages, boolean savingFlow) {
        this.title = title;
        this.positiveButtonText = positiveButtonText;
        this.documentName = documentName;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        this.allPages = allPages;
        this.savingFlow = savingFlow;
    }

    public static DocumentSharingDialogConfiguration AudioAttributesCompatParcelizer(String title, String positiveButtonText,
            String documentName, int currentPage, int pageCount, boolean allPages, boolean savingFlow) {
        return new DocumentSharingDialogConfiguration(title, positiveButtonText, documentName, currentPage, pageCount,
                allPages, savingFlow);
    }

    /** The builder: its fields hold the values a new configuration starts from. */
    public static final class AudioAttributesCompatParcelizer {
        public String RemoteActionCompatParcelizer;
        public String MediaBrowserCompat$CustomActionResultReceiver;
        public String IconCompatParcelizer;
        public int AudioAttributesCompatParcelizer;
        public int read;
        public boolean write;
        public boolean AudioAttributesImplBaseParcelizer;

        public AudioAttributesCompatParcelizer(Context context) {
            RemoteActionCompatParcelizer = "";
            MediaBrowserCompat$CustomActionResultReceiver = context.getString(android.R.string.ok);
            IconCompatParcelizer = "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(positiveButtonText);
        out.writeString(documentName);
        out.writeInt(currentPage);
        out.writeInt(pageCount);
        out.writeInt(allPages ? 1 : 0);
        out.writeInt(savingFlow ? 1 : 0);
    }

    public static final Creator<DocumentSharingDialogConfiguration> CREATOR = new Creator<DocumentSharingDialogConfiguration>() {
        @Override
        public DocumentSharingDialogConfiguration createFromParcel(Parcel in) {
            return new DocumentSharingDialogConfiguration(in.readString(), in.readString(), in.readString(), in.readInt(),
                    in.readInt(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public DocumentSharingDialogConfiguration[] newArray(int size) {
            return new DocumentSharingDialogConfiguration[size];
        }
    };
}
