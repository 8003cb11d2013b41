package o;

public interface ModernAsyncTask$Status {
    boolean isActive();

    void release();

    /**
     * Load callbacks; onResourceReady also receives a source key alongside the result key.
     */
    public interface Listener {
        void onLoadFailed(setUpdateThrottle key, Exception exception, isReset<?> loader,
                com.bumptech.glide.load.DataSource dataSource);

        void onResourceReady(setUpdateThrottle key, Object result, isReset<?> loader,
                com.bumptech.glide.load.DataSource dataSource, setUpdateThrottle sourceKey);

        void onStarted();
    }
}
