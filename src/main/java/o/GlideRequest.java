/*
 * Wraps the ViewModelLazy$1 request builder: every override forwards to a superclass method and
 * casts its result to GlideRequest before returning it as the declared type, so each call checks
 * that the chain still holds this class. The class adds no state of its own, and the constructor
 * passes glide, the request manager, the transcode class and the context straight to the
 * superclass.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequest<TranscodeType> extends ViewModelLazy$1<TranscodeType> implements Cloneable {
    /**
     * Package-private, so instances come only from code in package o.
     */
    GlideRequest(com.bumptech.glide.Glide glide, WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1 requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final ViewModelLazy$1<TranscodeType> write(setStateRestorationPolicy policy) {
        // Each cast throws ClassCastException unless the superclass returns a GlideRequest, so the
        // superclass must return this builder or another GlideRequest.
        return (GlideRequest) super.write(policy);
    }

    @Override
    public final ViewModelLazy$1<TranscodeType> IconCompatParcelizer(peek options) {
        return (GlideRequest) super.IconCompatParcelizer(options);
    }

    @Override
    public final peek read(peek options) {
        // This read overload forwards to the superclass IconCompatParcelizer with the same
        // options, the same path as the override above it.
        return (GlideRequest) super.IconCompatParcelizer(options);
    }

    @Override
    public final peek RemoteActionCompatParcelizer() {
        return (GlideRequest) super.RemoteActionCompatParcelizer();
    }

    @Override
    public final peek write() {
        return (GlideRequest) super.write();
    }

    @Override
    public final ViewModelLazy$1<TranscodeType> AudioAttributesCompatParcelizer() {
        return (GlideRequest) super.AudioAttributesCompatParcelizer();
    }

    @Override
    public final peek IconCompatParcelizer() {
        // Delegates to the superclass AudioAttributesCompatParcelizer with no arguments, the same
        // call as the override just above.
        return (GlideRequest) super.AudioAttributesCompatParcelizer();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone uses the no-argument superclass AudioAttributesCompatParcelizer rather than
        // Object.clone, so it never throws CloneNotSupportedException itself; whatever that method
        // returns, cast to GlideRequest, is the clone.
        return (GlideRequest) super.AudioAttributesCompatParcelizer();
    }

    @Override
    public final peek read(Class<?> cls) {
        return (GlideRequest) super.read(cls);
    }

    @Override
    public final peek IconCompatParcelizer(AudioAttributesImplApi26 attributes) {
        return (GlideRequest) super.IconCompatParcelizer(attributes);
    }

    @Override
    public final peek read(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.read(downsampleStrategy);
    }

    @Override
    public final ViewModelLazy$1<TranscodeType> AudioAttributesCompatParcelizer(ViewModelLazy$1<TranscodeType> requestBuilder) {
        return (GlideRequest) super.AudioAttributesCompatParcelizer(requestBuilder);
    }

    @Override
    public final peek read() {
        return (GlideRequest) super.read();
    }

    @Override
    public final peek AudioAttributesCompatParcelizer(com.bumptech.glide.load.DecodeFormat decodeFormat) {
        return (GlideRequest) super.AudioAttributesCompatParcelizer(decodeFormat);
    }

    @Override
    public final ViewModelLazy$1<TranscodeType> AudioAttributesCompatParcelizer(setStateRestorationPolicy policy) {
        return (GlideRequest) super.AudioAttributesCompatParcelizer(policy);
    }

    @Override
    public final ViewModelLazy$1<TranscodeType> read(Uri uri) {
        return (GlideRequest) super.read(uri);
    }

    @Override
    public final ViewModelLazy$1<TranscodeType> write(Object source) {
        return (GlideRequest) super.write(source);
    }

    @Override
    public final ViewModelLazy$1<TranscodeType> write(String string) {
        return (GlideRequest) super.write(string);
    }

    @Override
    public final peek MediaMetadataCompat() {
        return (GlideRequest) super.MediaMetadataCompat();
    }

    @Override
    public final peek MediaBrowserCompat$MediaItem() {
        return (GlideRequest) super.MediaBrowserCompat$MediaItem();
    }

    @Override
    public final peek MediaSessionCompat$ResultReceiverWrapper() {
        return (GlideRequest) super.MediaSessionCompat$ResultReceiverWrapper();
    }

    @Override
    public final peek ParcelableVolumeInfo() {
        return (GlideRequest) super.ParcelableVolumeInfo();
    }

    @Override
    public final peek read(int first, int second) {
        // Both int arguments are passed through unchanged; no range is checked here.
        return (GlideRequest) super.read(first, second);
    }

    @Override
    public final peek write(int value) {
        return (GlideRequest) super.write(value);
    }

    @Override
    public final peek AudioAttributesCompatParcelizer(com.bumptech.glide.Priority priority) {
        return (GlideRequest) super.AudioAttributesCompatParcelizer(priority);
    }

    @Override
    public final <T> peek IconCompatParcelizer(onForceLoad<T> option, T value) {
        // The generic option-value pair keeps its type link: the value must match the option's T
        // at compile time.
        return (GlideRequest) super.IconCompatParcelizer(option, value);
    }

    @Override
    public final peek write(setUpdateThrottle throttle) {
        return (GlideRequest) super.write(throttle);
    }

    @Override
    public final peek write(float value) {
        return (GlideRequest) super.write(value);
    }

    @Override
    public final peek IconCompatParcelizer(boolean flag) {
        // The boolean overloads of IconCompatParcelizer and AudioAttributesCompatParcelizer reach
        // different superclass methods, so the method name, not only the argument, selects the
        // behaviour.
        return (GlideRequest) super.IconCompatParcelizer(flag);
    }

    @Override
    public final peek RemoteActionCompatParcelizer(commitContentChanged changed) {
        return (GlideRequest) super.RemoteActionCompatParcelizer(changed);
    }

    @Override
    public final peek AudioAttributesCompatParcelizer(boolean flag) {
        return (GlideRequest) super.AudioAttributesCompatParcelizer(flag);
    }
}
