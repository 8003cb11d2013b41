/*
 * Builds an Android card element that shows an optional image, an optional side title and an
 * optional vertical column of title and subtitle inside one RelativeLayout. A presenter created in
 * the constructor receives the element config in setupView, and the setters store flags, texts,
 * sizes, colors and positions in fields. getView reads those fields once to build the view tree
 * and caches the container, so setupView (which stores parent) and the setters must run before the
 * first getView. Later getView calls reuse the cached container and only detach it from its
 * current parent. The text column is positioned against the image and side-title ids, and tapping
 * the side title can launch a script action.
 */
package com.prirero.android.cardblock.elements.mediatext;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.ArrayList;

import o.CardUtils;
import o.ImageLoader;
import o.DrawableFactory;
import o.NetworkStatus;

import org.json.JSONException;

/**
 * MediaTextElementView implementation that uses relative positioning
 * groups elements as follows:
 * - image
 * - side title
 * - title
 * - subtitle
 */
public class MediaTextElementViewImpl extends CardElementImpl<MediaTextElementConfig> implements MediaTextElementContract.MediaTextView {

    /**
     * A max-lines value equal to these constants (0) means no limit: initTitle and initSubtitle
     * then skip setMaxLines and ellipsizing, leaving the TextView default.
     */
    private static final int TITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    private static final int SUBTITLE_TEXT_MAX_LINES_UNLIMITED = 0;
    /**
     * Fixed margins in dp for the side title, the image and the text column, each passed through
     * CardUtils.dpToPx before setMargins. Only the image's right margin is nonzero, which leaves
     * an 8 dp gap between the image and a text column placed to its right.
     */
    private static final int SIDETEXT_LEFT_MARGIN_DP = 0;
    private static final int SIDETEXT_RIGHT_MARGIN_DP = 0;
    private static final int SIDETEXT_BOTTOM_MARGIN_DP = 0;
    private static final int SIDETEXT_TOP_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_LEFT_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_RIGHT_MARGIN_DP = 8;
    private static final int LEFT_IMAGE_BOTTOM_MARGIN_DP = 0;
    private static final int LEFT_IMAGE_TOP_MARGIN_DP = 0;
    private static final int TEXT_LEFT_MARGIN_DP = 0;
    private static final int TEXT_RIGHT_MARGIN_DP = 0;
    private static final int TEXT_BOTTOM_MARGIN_DP = 0;
    private static final int TEXT_TOP_MARGIN_DP = 0;
    /**
     * Stays null until the first getView, which uses it as the "already built" marker.
     */
    private RelativeLayout mainContainer;
    /**
     * Created in the constructor with this view as its target; setupView passes it the element
     * config.
     */
    private MediaTextElementPresenterImpl mediaTextPresenter;

    /**
     * These flags are read only while getView builds the tree, so toggling them after the first
     * build neither adds nor removes child views from the cached container.
     */
    private boolean isImageEnabled;
    private boolean isSideTitleEnabled;
    private boolean isSubtitleEnabled;
    private boolean isTitleEnabled;
    private boolean isSideTitleActionEnabled;

    private String title;
    private String subTitle;
    private String sideTitle;
    private String imageSrc;

    private TextElementStyleType titleStyleType;
    private TextElementStyleType subTitleStyleType;
    private TextElementStyleType sideTitleStyleType;

    private MediaTextElementContract.MediaTextSideTitleAction sideTitleAction;

    /**
     * Font sizes go to TextView.setTextSize(float), which treats them as scaled pixels; colors are
     * color ints passed straight to setTextColor.
     */
    private int sideTitleColor;
    private int sideTitleFontSize;
    private int titleMaxNumOfLines;
    private int subTitleMaxNumOfLines;
    private int titleColor;
    private int titleFontSize;
    private int subTitleColor;
    private int subTitleFontSize;
    /**
     * Image size in dp used for the image's LayoutParams, e.g. 48 and 48 give a fixed box of
     * dpToPx(48) on each side.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageCornerRadius;
    private int backgroundColor;
    private CardElementMargin cardElementMargin;
    /**
     * Defaults that apply when the matching setter is never called: image on the left, side title
     * on the right, square image.
     */
    private CardElementPosition imagePosition = CardElementPosition.LEFT;
    private CardElementPosition sideTitlePosition = CardElementPosition.RIGHT;
    private CardElementShape imageShape = CardElementShape.SQUARE;

    /**
     * Declared to throw JSONException, so every creation site must handle it.
     */
    public MediaTextElementViewImpl() throws JSONException {
        super();
        this.mediaTextPresenter = new MediaTextElementPresenterImpl(this);
    }

    @Override
    public CardElementType getElementType() {
        return CardElementType.MEDIATEXT;
    }

    @Override
    public void setupView(View parent) {
        // parent must be stored before any getView, since every init method reads
        // parent.getContext().
        setParent(parent);
        mediaTextPresenter.setup(getCardElementConfig());
    }

    /**
     * Builds the view on the first call; later calls detach it from its previous parent.
     */

    @Override
    public View getView() {
        // The first call builds the tree; each later call returns the same instance, so setter
        // changes made after the first build are not reflected.
        if (mainContainer != null) {
            // An Android view can have only one parent, so detaching here lets the caller add the
            // cached container to a new parent without an IllegalStateException.
            removeViewFromParentEventually();
        } else {
            // The container must exist before the following steps, since each of them calls
            // methods on mainContainer.
            initContainer();
            setContainerMarginEventually();
            addImageEventually();
            addSideTitleEventually();
            addTitleAndSubtitleEventually();
        }

        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * Calling this again would replace mainContainer with a new empty layout and drop the children
     * already built, so it is meant to run only from getView.
     */
    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_media_text_main_layout);
    }

    /**
     * Requires cardElementMargin to have been set through setMargin before the first getView.
     * Width fills the parent and height wraps content; each side is given in dp, e.g. a left
     * margin of 16 is passed as dpToPx(16). The params are LinearLayout params, matching a
     * LinearLayout parent.
     */
    public void setContainerMarginEventually() {

        Context context = parent.getContext();

        LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonContainerParams.setMargins(CardUtils.dpToPx(cardElementMargin.getLeftMargin()),CardUtils.dpToPx(cardElementMargin.getTopMargin()),CardUtils.dpToPx(cardElementMargin.getRightMargin()),CardUtils.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(buttonContainerParams);
    }

    private void addImageEventually(){
        // When disabled, no view with the image id exists, and addTitleAndSubtitleEventually
        // anchors the text column to the parent's start instead.
        if(isImageEnabled) {
            ImageView mediaTextImage = initImage();
            mainContainer.addView(mediaTextImage);
        }
    }

    private ImageView initImage() {

        Context context = parent.getContext();
        ImageView mediaTextImage = new ImageView(context);

        mediaTextImage.setId(R.id.cb_media_text_image);

        // Lets the ImageView resize its bounds to keep the loaded drawable's aspect ratio.
        mediaTextImage.setAdjustViewBounds(true);

        // This ensures that the image doesn't creep into padding
        mediaTextImage.setCropToPadding(true);

        // Both conditions must hold for the initials drawable: offline, even the no-photo path
        // goes through ImageLoader.load. The initials are set as background and come from title,
        // so the title text is used here even when the title view is disabled.
        if(imageShape== CardElementShape.CIRCLE){
            // Uses the title's initials as placeholder instead of the default no-photo icon
            if(imageSrc.contains("icon.nophoto/file.png") && NetworkStatus.isOnline()){
                Drawable drawable = DrawableFactory.Initials.INSTANCE.create(CardUtils.getInitials(title));
                mediaTextImage.setBackground(drawable);
            }else{
                ImageLoader.load(imageSrc, mediaTextImage);
            }
        }else{
            // Non-circle images use the rounded overload only for a positive radius, e.g. 8 calls
            // load(imageSrc, view, null, true, 8); 0 or a negative value falls back to the plain
            // load.
            if(imageCornerRadius > 0)
                ImageLoader.load(imageSrc, mediaTextImage, null, true, imageCornerRadius);
            else
                ImageLoader.load(imageSrc, mediaTextImage);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CardUtils.dpToPx(imageWidth),CardUtils.dpToPx(imageHeight));
        // CENTER adds no horizontal rule, so the image stays at RelativeLayout's default left edge
        // rather than being centered; UNKNOWN and any other value anchor left like LEFT.
        switch (imagePosition){
            case LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case CENTER:
                break;
            case RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case UNKNOWN:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            default:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
        }
        // The image is always pinned to the top whatever its position, while the text column is
        // vertically centered.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(CardUtils.dpToPx(LEFT_IMAGE_LEFT_MARGIN_DP),CardUtils.dpToPx(LEFT_IMAGE_TOP_MARGIN_DP),CardUtils.dpToPx(LEFT_IMAGE_RIGHT_MARGIN_DP),CardUtils.dpToPx(LEFT_IMAGE_BOTTOM_MARGIN_DP));
        mediaTextImage.setLayoutParams(layoutParams);
        return mediaTextImage;
    }

    /**
     * When added, the text column's LEFT_OF rule keeps the column to the left of this view.
     */
    private void addSideTitleEventually(){
        if(isSideTitleEnabled) {
            TextView mediaTextSideTitle = initSideTitle();
            mainContainer.addView(mediaTextSideTitle);
        }
    }

    private TextView initSideTitle() {
        Context context = parent.getContext();
        // This local shadows the sideTitle field, which is why the text is read from
        // this.sideTitle.
        TextView sideTitle = new TextView(context);
        sideTitle.setId(R.id.cb_media_text_sidetitle);
        sideTitle.setText(this.sideTitle);
        sideTitle.setTextColor(sideTitleColor);
        sideTitle.setTextSize(sideTitleFontSize);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Same position mapping as the image: CENTER adds no rule, UNKNOWN and other values anchor
        // left.
        switch (sideTitlePosition){
            case LEFT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case CENTER:
                break;
            case RIGHT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case UNKNOWN:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            default:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
        }
        // Unlike the title, unrecognised style types for the side title fall back to NORMAL.
        switch (sideTitleStyleType){
            case BOLD:
                sideTitle.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                break;
            case ITALIC:
                sideTitle.setTypeface(Typeface.DEFAULT,Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                sideTitle.setTypeface(Typeface.DEFAULT,Typeface.BOLD_ITALIC);
                break;
            default:
                sideTitle.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                break;
        }

        layoutParams.setMargins(CardUtils.dpToPx(SIDETEXT_LEFT_MARGIN_DP),CardUtils.dpToPx(SIDETEXT_TOP_MARGIN_DP),CardUtils.dpToPx(SIDETEXT_RIGHT_MARGIN_DP),CardUtils.dpToPx(SIDETEXT_BOTTOM_MARGIN_DP));
        sideTitle.setLayoutParams(layoutParams);
        // The listener captures the action object passed here, and its path and params are read at
        // each tap.
        if(isSideTitleActionEnabled){
            setActionClickListener(sideTitle,sideTitleAction);
        }
        return sideTitle;
    }

    /**
     * Each tap builds a one-element list holding a runscript URI whose query is a JSON-like
     * object: the path is wrapped in quotes while the params are inserted as they are, so
     * getActionParams must return JSON text. E.g. path a/b and params {"id":3} give
     * ...runscript?{"path":"a/b","params":{"id":3}}.
     */
    private void setActionClickListener(View view, MediaTextElementContract.MediaTextSideTitleAction action) {
        view.setOnClickListener(v -> {
            ArrayList<String> actions = new ArrayList<>();
            actions.add("prirero://runscript?{\"path\":\""+action.getActionPath()+"\",\"params\":"+action.getActionParams()+"}");
            CardUtils.runScript(actions);
        });
    }

    private void addTitleAndSubtitleEventually(){
        Context context = parent.getContext();
        // The column is built only if the title or the subtitle is enabled; with both disabled
        // nothing is added for text.
        if(isTitleEnabled || isSubtitleEnabled) {
            LinearLayout mediaTextSecondaryLayout = new LinearLayout(context);
            mediaTextSecondaryLayout.setId(R.id.cb_media_text_secondary_layout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // With an image, the column starts right of the image id; without one, at the parent's
            // start. Both cases center it vertically.
            if(isImageEnabled){
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cb_media_text_image);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }else{
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }

            // With a side title, the column is also bounded on the right by the side title, so the
            // two do not overlap.
            if(isSideTitleEnabled){
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cb_media_text_sidetitle);
            }
            mediaTextSecondaryLayout.setOrientation(LinearLayout.VERTICAL);
            layoutParams.setMargins(CardUtils.dpToPx(TEXT_LEFT_MARGIN_DP),CardUtils.dpToPx(TEXT_TOP_MARGIN_DP),CardUtils.dpToPx(TEXT_RIGHT_MARGIN_DP),CardUtils.dpToPx(TEXT_BOTTOM_MARGIN_DP));
            mediaTextSecondaryLayout.setLayoutParams(layoutParams);

            // The title is added before the subtitle, so in the vertical column it sits on top.
            if(isTitleEnabled){
                TextView mediaTextTitle = initTitle();
                mediaTextSecondaryLayout.addView(mediaTextTitle);
            }

            if(isSubtitleEnabled){
                TextView mediaTextSubTitle = initSubtitle();
                mediaTextSecondaryLayout.addView(mediaTextSubTitle);
            }

            mainContainer.addView(mediaTextSecondaryLayout);
        }
    }

    private TextView initTitle() {
        Context context = parent.getContext();
        TextView mediaTextTitle = new TextView(context);

        mediaTextTitle.setId(R.id.cb_media_text_title);
        mediaTextTitle.setText(title);
        mediaTextTitle.setTextSize(titleFontSize);
        mediaTextTitle.setTextColor(titleColor);
        // E.g. titleMaxNumOfLines 2 caps the title at two lines with a trailing ellipsis; 0 leaves
        // it unlimited.
        if(titleMaxNumOfLines != TITLE_TEXT_MAX_LINES_UNLIMITED) {
            mediaTextTitle.setMaxLines(titleMaxNumOfLines);
            mediaTextTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The default falls through to BOLD, so any style other than ITALIC, BOLD_ITALIC or NORMAL
        // renders bold, unlike the subtitle and side title, which default to NORMAL.
        switch (titleStyleType){
            case ITALIC:
                mediaTextTitle.setTypeface(Typeface.DEFAULT,Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                mediaTextTitle.setTypeface(Typeface.DEFAULT,Typeface.BOLD_ITALIC);
                break;
            case NORMAL:
                mediaTextTitle.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                break;
            default:
            case BOLD:
                mediaTextTitle.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                break;
        }

        // LinearLayout params because the title is a child of the vertical LinearLayout, not of
        // the RelativeLayout.
        mediaTextTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return mediaTextTitle;
    }

    private TextView initSubtitle() {
        Context context = parent.getContext();
        TextView mediaTextSubTitle = new TextView(context);
        mediaTextSubTitle.setId(R.id.cb_media_text_subtitle);
        mediaTextSubTitle.setText(subTitle);
        mediaTextSubTitle.setTextColor(subTitleColor);
        mediaTextSubTitle.setTextSize(subTitleFontSize);

        // Same rule as the title: 0 leaves the subtitle unlimited; any other count caps it with an
        // end ellipsis.
        if(subTitleMaxNumOfLines != SUBTITLE_TEXT_MAX_LINES_UNLIMITED) {
            mediaTextSubTitle.setMaxLines(subTitleMaxNumOfLines);
            mediaTextSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Unrecognised subtitle styles fall back to NORMAL.
        switch (subTitleStyleType){
            case BOLD:
                mediaTextSubTitle.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                break;
            case ITALIC:
                mediaTextSubTitle.setTypeface(Typeface.DEFAULT,Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                mediaTextSubTitle.setTypeface(Typeface.DEFAULT,Typeface.BOLD_ITALIC);
                break;
            default:
                mediaTextSubTitle.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                break;
        }

        mediaTextSubTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return mediaTextSubTitle;
    }


    // Public methods that sets element config data

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin elementMargin) {
        // Read only in setContainerMarginEventually, so it must be set before the first getView.
        this.cardElementMargin = elementMargin;
    }

    @Override
    public void enableImage() {
        this.isImageEnabled = true;
    }

    @Override
    public void disableImage() {
        this.isImageEnabled = false;
    }

    @Override
    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    @Override
    public void setImagePosition(CardElementPosition imagePosition) {
        this.imagePosition = imagePosition;
    }

    @Override
    public void setImageShape(CardElementShape imageshape) {
        // Only CIRCLE changes loading in initImage; any other shape uses the corner-radius rule.
        this.imageShape = imageshape;
    }

    @Override
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public void setImageCornerRadius(int imageCornerRadius) {
        // Only a value above 0 enables rounded loading, and it is ignored for CIRCLE images.
        this.imageCornerRadius = imageCornerRadius;
    }

    @Override
    public void enableTitle() {
        this.isTitleEnabled = true;
    }

    @Override
    public void disableTitle() {
        this.isTitleEnabled = false;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    @Override
    public void setTitleFontStyle(TextElementStyleType titleStyleType) {
        this.titleStyleType = titleStyleType;
    }

    @Override
    public void setTitleMaxNumOfLines(int titleMaxNumOfLines) {
        // 0 means unlimited; any other value becomes the title's max lines with an end ellipsis.
        this.titleMaxNumOfLines = titleMaxNumOfLines;
    }

    @Override
    public void setSideTitle(String sideTitle) {
        this.sideTitle = sideTitle;
    }

    @Override
    public void setSideTitleFontStyle(TextElementStyleType sideTitleStyleType) {
        this.sideTitleStyleType = sideTitleStyleType;
    }

    @Override
    public void enableSideTitle() {
        // Like the other enable and disable methods, this affects only a tree built after the
        // call.
        this.isSideTitleEnabled = true;
    }

    @Override
    public void disableSideTitle() {
        this.isSideTitleEnabled = false;
    }

    @Override
    public void setSideTitleColor(int sideTitleColor) {
        this.sideTitleColor = sideTitleColor;
    }

    @Override
    public void setSideTitleFontSize(int sideTitleFontSize) {
        this.sideTitleFontSize = sideTitleFontSize;
    }

    @Override
    public void setSideTitlePosition(CardElementPosition sideTitlePosition) {
        this.sideTitlePosition = sideTitlePosition;
    }

    @Override
    public void enableSideTitleAction() {
        // Takes effect only together with an action set through setSideTitleAction, and only at
        // the first build.
        this.isSideTitleActionEnabled = true;
    }

    @Override
    public void disableSideTitleAction() {
        this.isSideTitleActionEnabled = false;
    }

    @Override
    public void setSideTitleAction(MediaTextElementContract.MediaTextSideTitleAction sideTitleAction) {
        this.sideTitleAction = sideTitleAction;
    }

    @Override
    public void enableSubtitle() {
        this.isSubtitleEnabled = true;
    }

    @Override
    public void disableSubtitle() {
        this.isSubtitleEnabled = false;
    }

    @Override
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    @Override
    public void setSubTitleFontSize(int subTitleFontSize) {
        this.subTitleFontSize = subTitleFontSize;
    }

    @Override
    public void setSubTitleFontStyle(TextElementStyleType subTitleStyleType) {
        this.subTitleStyleType = subTitleStyleType;
    }

    @Override
    public void setSubTitleMaxNumOfLines(int subTitleMaxNumOfLines) {
        // 0 means unlimited, matching SUBTITLE_TEXT_MAX_LINES_UNLIMITED.
        this.subTitleMaxNumOfLines = subTitleMaxNumOfLines;
    }
}
