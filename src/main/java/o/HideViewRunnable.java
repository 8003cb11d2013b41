/*
 * Runnable that hides the handler's view by setting its visibility to 8, which is View.GONE.
 */
package o;

public final class HideViewRunnable implements Runnable {
    private EncryptedFileHandler handler;

    @Override
    public final void run() {
        this.handler.view.setVisibility(8);
    }

    public HideViewRunnable(EncryptedFileHandler encryptedFileHandler) {
        this.handler = encryptedFileHandler;
    }
}
