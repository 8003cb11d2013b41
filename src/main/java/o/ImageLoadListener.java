/*
 * Image-load listener that runs the base failure handling and then, when reload is set and both
 * the view and the row info exist, gives the view a sender-initials background.
 */
package o;

import android.widget.ImageView;

import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;

final class ImageLoadListener extends ImageLoader.LoadingListener
    {
        private ImageView view;
        private MessageRowInfo info;
        private MessageRowScope scope;
        /**
         * MessageRowScope sets this from its generated-avatars flag, so initials appear on failure
         * only when that flag is on.
         */
        private boolean reload;

        ImageLoadListener(final MessageRowScope scope, final boolean reload, final ImageView view, final MessageRowInfo info) {
            this.scope = scope;
            this.reload = reload;
            this.view = view;
            this.info = info;
        }

        @Override
        public final void onLoadingFailed(final Exception ex) {
            super.onLoadingFailed(ex);
            if (this.reload && this.view != null && this.info != null) {
                this.view.setBackground(InitialsDrawable.Companion.create(this.info.senderName));
            }
        }
    }
