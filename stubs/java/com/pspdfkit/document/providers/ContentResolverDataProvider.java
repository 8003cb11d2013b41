/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.document.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import java.io.IOException;

/** A document read through the content resolver (content:// and file:// URIs). */
public class ContentResolverDataProvider implements DataProvider, Parcelable {
    private final Uri uri;

    public ContentResolverDataProvider(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public ParcelFileDescriptor openFileDescriptor(Context context) throws IOException {
        ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
        // This stub opens the whole file read-only and turns a null descriptor into an
        // IOException.
        if (fd == null) {
            throw new IOException("Could not open " + uri);
        }
        return fd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<ContentResolverDataProvider> CREATOR = new Creator<ContentResolverDataProvider>() {
        @Override
        public ContentResolverDataProvider createFromParcel(Parcel source) {
            return new ContentResolverDataProvider(source.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public ContentResolverDataProvider[] newArray(int size) {
            return new ContentResolverDataProvider[size];
        }
    };
}
