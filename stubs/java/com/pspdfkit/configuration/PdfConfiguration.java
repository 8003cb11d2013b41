/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.configuration;

import android.os.Parcel;
import android.os.Parcelable;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import java.util.ArrayList;
import java.util.List;

/**
 * How the viewer shows a document. The builder's fields carry the names the project's code writes them under:
 * MediaBrowserCompat$CustomActionResultReceiver = scroll direction, AudioAttributesImplBaseParcelizer = page layout,
 * AudioAttributesImplApi26Parcelizer = page fit, MediaMetadataCompat = the annotation types that may be edited.
 */
public class PdfConfiguration implements Parcelable {
    public final PageScrollDirection scrollDirection;
    public final PageLayoutMode layoutMode;
    public final PageFitMode fitMode;
    public final List<AnnotationType> editableAnnotationTypes;
    public final boolean[] switches;

    PdfConfiguration(PageScrollDirection scrollDirection, PageLayoutMode layoutMode, PageFitMode fitMode,
                     List<AnnotationType> editableAnnotationTypes, boolean[] switches) {
        this.scrollDirection = scrollDirection;
        this.layoutMode = layoutMode;
        this.fitMode = fitMode;
        this.editableAnnotationTypes = editableAnnotationTypes;
        this.switches = switches;
    }

    /**
     * Unlike the SDK's many options, this stub keeps only these few; build copies the list and
     * packs the three booleans in this order into switches.
     */
    public static class Builder {
        public PageScrollDirection MediaBrowserCompat$CustomActionResultReceiver = PageScrollDirection.HORIZONTAL;
        public PageLayoutMode AudioAttributesImplBaseParcelizer = PageLayoutMode.SINGLE;
        public PageFitMode AudioAttributesImplApi26Parcelizer = PageFitMode.FIT_TO_SCREEN;
        public List<AnnotationType> MediaMetadataCompat = new ArrayList<>();
        public boolean write = true;
        public boolean RatingCompat;
        public boolean RemoteActionCompatParcelizer = true;

        public PdfConfiguration build() {
            return new PdfConfiguration(MediaBrowserCompat$CustomActionResultReceiver, AudioAttributesImplBaseParcelizer,
                    AudioAttributesImplApi26Parcelizer, new ArrayList<>(MediaMetadataCompat),
                    new boolean[] {write, RatingCompat, RemoteActionCompatParcelizer});
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scrollDirection.ordinal());
        dest.writeInt(layoutMode.ordinal());
        dest.writeInt(fitMode.ordinal());
        dest.writeInt(editableAnnotationTypes.size());
        for (AnnotationType type : editableAnnotationTypes) {
            dest.writeInt(type.ordinal());
        }
        dest.writeBooleanArray(switches);
    }

    public static final Creator<PdfConfiguration> CREATOR = new Creator<PdfConfiguration>() {
        @Override
        public PdfConfiguration createFromParcel(Parcel in) {
            PageScrollDirection direction = PageScrollDirection.values()[in.readInt()];
            PageLayoutMode layout = PageLayoutMode.values()[in.readInt()];
            PageFitMode fit = PageFitMode.values()[in.readInt()];
            int n = in.readInt();
            List<AnnotationType> types = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                types.add(AnnotationType.values()[in.readInt()]);
            }
            boolean[] switches = new boolean[3];
            in.readBooleanArray(switches);
            return new PdfConfiguration(direction, layout, fit, types, switches);
        }

        @Override
        public PdfConfiguration[] newArray(int size) {
            return new PdfConfiguration[size];
        }
    };
}
