/*
 * Row inflater for message rows. createViewHolder looks up the message views once. applyTheme
 * colours the label, bindRow fills in the body, time, unread orb and label after the base binding,
 * and loadImage chooses between the image loader and a generated initials avatar. Optional views
 * that the layout lacks are skipped.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.BaseRowInflater;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.MessageRowInfo;

public final class MessageRowScope extends BaseRowInflater<MessageRowScope.MessageViewHolder, BaseRowInfo>
{
    @Override
    public final void applyTheme(final MessageViewHolder holder, final BaseRowInfo baseRowInfo) {
        final MessageViewHolder messageViewHolder = (MessageViewHolder)holder;
        final MessageRowInfo messageRowInfo = (MessageRowInfo)baseRowInfo;
        super.applyTheme(messageViewHolder, messageRowInfo);
        if (messageViewHolder.label != null) {
            ((GradientDrawable)messageViewHolder.label.getBackground()).setColor(ColorStateList.valueOf(messageRowInfo.labelBackgroundColor));
            messageViewHolder.label.setTextColor(ColorStateList.valueOf(messageRowInfo.labelTextColor));
        }
    }

    @Override
    public final void bindRow(final MessageViewHolder holder, final BaseRowInfo baseRowInfo) {
        final MessageViewHolder messageViewHolder = (MessageViewHolder)holder;
        final MessageRowInfo messageRowInfo = (MessageRowInfo)baseRowInfo;
        super.bindRow(messageViewHolder, messageRowInfo);
        final String body = messageRowInfo.body;
        // Empty text sets INVISIBLE (4) rather than GONE, so the view keeps its space in the
        // layout.
        if (messageViewHolder.body != null) {
            if (!TextUtils.isEmpty((CharSequence)body)) {
                messageViewHolder.body.setText((CharSequence)body);
                messageViewHolder.body.setVisibility(0);
            }
            else {
                messageViewHolder.body.setVisibility(4);
            }
        }
        final String time = messageRowInfo.time;
        if (messageViewHolder.time != null) {
            if (!TextUtils.isEmpty((CharSequence)time)) {
                messageViewHolder.time.setText((CharSequence)time);
                messageViewHolder.time.setVisibility(0);
            }
            else {
                messageViewHolder.time.setVisibility(4);
            }
        }
        if (messageViewHolder.orb != null) {
            // Any status other than exactly "read", null included, shows the orb. The
            // UnreadOrbDrawable is created once per ImageView and kept across rebinds, and read
            // rows use GONE (8).
            if (!"read".equals(messageRowInfo.status)) {
                messageViewHolder.orb.setVisibility(0);
                if (messageViewHolder.orb.getDrawable() == null) {
                    messageViewHolder.orb.setImageDrawable(new UnreadOrbDrawable());
                }
            }
            else {
                messageViewHolder.orb.setVisibility(8);
            }
        }
        final String label = messageRowInfo.label;
        if (messageViewHolder.label != null) {
            if (!TextUtils.isEmpty(label)) {
                messageViewHolder.label.setText(label);
                // Joins the sender name and label with a space; for example, sender "Team" and
                // label "New" give "Team New".
                messageViewHolder.label.setContentDescription(messageRowInfo.senderName + " " + messageRowInfo.label);
                messageViewHolder.label.setVisibility(0);
            }
            else {
                messageViewHolder.label.setVisibility(4);
            }
        }
        // A null conversion result counts as false, so the image is hidden only when "hide_img"
        // converts to true.
        final Boolean hideImage = CouchTyper.Companion.asBoolean(this.renderableNavDoc().getMustacheTemplates().get("hide_img"));
        if ((hideImage != null) ? hideImage : false) {
            messageViewHolder.imageView.setVisibility(8);
        }
    }

    @Override
    public final void loadImage(final String imageUrl, final ImageView imageView, final BaseRowInfo baseRowInfo, final String placeholder) {
        final MessageRowInfo messageRowInfo = (MessageRowInfo)baseRowInfo;
        if (imageView != null) {
            // With neither a URL nor a placeholder, the bitmap is cleared but the view's
            // visibility is left unchanged.
            if (TextUtils.isEmpty((CharSequence)imageUrl) && TextUtils.isEmpty((CharSequence)placeholder)) {
                imageView.setImageBitmap(null);
                return;
            }
            imageView.setVisibility(0);
            // A view tagged with no_placeholder is cleared instead of loaded, even when a URL is
            // given.
            if (imageView.getTag(com.acura.travelhq.R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null);
                return;
            }
            final String placeholderUrl = TextUtils.isEmpty((CharSequence)placeholder) ? ImageUrls.resolve("icon.nophoto/file.png") : ImageUrls.resolve(placeholder);
            final boolean useGeneratedAvatars = AppComponents.eventRepository().showUserInitials();
            // Loads the URL unless it is null, or generated avatars are on and the URL names the
            // default no-photo image; in those cases an initials background is set instead. With
            // avatars on, no placeholder is passed and the listener falls back to initials on
            // failure.
            if (imageUrl != null && (!imageUrl.contains("icon.nophoto/file.png") || !useGeneratedAvatars)) {
                ImageLoader.displayImage(imageUrl, imageView, useGeneratedAvatars ? null : placeholderUrl, true, new ImageLoadListener(this, useGeneratedAvatars, imageView, messageRowInfo));
            }
            else if (imageView != null && messageRowInfo != null) {
                imageView.setBackground(InitialsDrawable.Companion.create(messageRowInfo.senderName));
            }
        }
    }

    @Override
    public final MessageViewHolder createViewHolder(final View view) {
        // Views missing from the layout stay null, which bindRow and applyTheme check before
        // touching the body, time, orb and label.
        final MessageViewHolder messageViewHolder = new MessageViewHolder(view);
        messageViewHolder.titleView = (TextView)view.findViewById(com.acura.travelhq.R.id.title);
        messageViewHolder.subtitleView = (TextView)view.findViewById(com.acura.travelhq.R.id.subtitle);
        messageViewHolder.imageView = (ImageView)view.findViewById(com.acura.travelhq.R.id.image_sender);
        messageViewHolder.badgeView = (TextView)view.findViewById(com.acura.travelhq.R.id.badge);
        messageViewHolder.body = (TextView)view.findViewById(com.acura.travelhq.R.id.body);
        messageViewHolder.time = (TextView)view.findViewById(com.acura.travelhq.R.id.time);
        messageViewHolder.orb = (ImageView)view.findViewById(com.acura.travelhq.R.id.image_orb);
        messageViewHolder.label = (TextView)view.findViewById(com.acura.travelhq.R.id.label);
        return messageViewHolder;
    }

    public static final class MessageViewHolder extends BaseRowInflater.RowHolder
    {
        TextView body;
        ImageView orb;
        TextView time;
        TextView label;

        public MessageViewHolder(final View view) {
            super(view);
        }
    }
}
