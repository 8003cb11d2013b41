/*
 * Gives empty bodies for the Listener callbacks, so subclasses override only the events they need.
 */
package o;

import android.net.Uri;

public class ImagePickerListenerAdapter implements ImagePickerHelper.Listener {
    @Override
    public void onImagePicked(Uri imageUri) {
    }

    @Override
    public void onCameraPermissionDeclined(boolean dontAskAgain) {
    }

    @Override
    public void onImagePickerCancelled() {
    }

    @Override
    public void onImagePickerUnknownError() {
    }
}
