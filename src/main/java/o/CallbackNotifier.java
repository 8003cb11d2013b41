/*
 * Runnable that, when run, takes the listener from the handler it was built with and calls its
 * sliding-inside callback if a listener is set.
 */
package o;

public final class CallbackNotifier implements Runnable {
    private EncryptedFileHandler handler;

    @Override
    public final void run() {
        EncryptedFileHandler.Listener listener = this.handler.listener;
        if (listener != null) {
            listener.onRedactionButtonSlidingInside();
        }
    }

    public CallbackNotifier(EncryptedFileHandler encryptedFileHandler) {
        this.handler = encryptedFileHandler;
    }
}
