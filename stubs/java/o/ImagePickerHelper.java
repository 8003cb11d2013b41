/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Picks an image; tells its listener the outcome. */
public final class ImagePickerHelper {
    public interface Listener {
        void onImagePicked(android.net.Uri imageUri);

        void onCameraPermissionDeclined(boolean dontAskAgain);

        void onImagePickerCancelled();

        void onImagePickerUnknownError();
    }
}
