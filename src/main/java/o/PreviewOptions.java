package o;

/**
 * Options determining whether a preview is shown.
 */
public interface PreviewOptions extends Options {

    /**
     * Returns whether the preview is enabled.
     */
    boolean isPreviewEnabled();
}
