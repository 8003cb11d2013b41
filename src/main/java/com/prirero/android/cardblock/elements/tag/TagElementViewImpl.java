/*
 * Builds a card element that shows an optional bold title above a horizontally scrolling strip of
 * tag chips, and turns a tag click into a script call plus an optional single-selection update.
 * The enable, disable and set methods only store flags and data, and getView reads them when it
 * first builds the layout, so they must run before the first getView. getView builds the tree
 * once: container, then margins, then title, then tag views. Later calls detach and return the
 * same container. tagsMap ties each tag element to its chip, so a click can recolor every chip
 * from its element's selected state.
 */
package com.prirero.android.cardblock.elements.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Typeface;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementType;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;
import com.prirero.android.helpers.ThemeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import o.CardUtils;
import o.ClassResolver;
import o.IntegrityViolation;

public class TagElementViewImpl extends CardElementImpl<TagElementConfig> implements TagElementContract.TagElementView {

    /**
     * Fallback colors are hex strings passed through ThemeHelper.getColor, so a theme can replace
     * them. Unselected chips use the transparent value as their fill.
     */
    private static final String DEFAULT_TAG_BACKGROUND_COLOR = "#f4511e";
    private static final String DEFAULT_TAG_STROKE_COLOR = "#f4511e";
    public static final String DEFAULT_TITLE_COLOR = "#808080";
    private static final String TRANSPARENT_COLOR = "#00000000";

    private static final int HORIZONTAL_LIST_LEFT_PADDING = 0;
    private static final int HORIZONTAL_LIST_TOP_PADDING = 0;
    private static final int HORIZONTAL_LIST_RIGHT_PADDING = 0;
    private static final int HORIZONTAL_LIST_BOTTOM_PADDING = 0;
    private static final int TITLE_TEXT_LEFT_MARGIN_DP = 8;
    private static final int TITLE_TEXT_TOP_MARGIN_DP = 0;
    private static final int TITLE_TEXT_RIGHT_MARGIN_DP = 0;
    private static final int TITLE_TEXT_BOTTOM_MARGIN_DP = 8;
    private static final int HORIZONTAL_SCROLL_LEFT_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_TOP_MARGIN_DP = 8;
    private static final int HORIZONTAL_SCROLL_RIGHT_MARGIN_DP = 0;
    private static final int HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP = 0;
    /**
     * Width of the empty spacer placed before the first chip, so the strip starts 8dp in but still
     * scrolls to the edge.
     */
    private static final int TAGS_LIST_HORIZONTAL_PADDING = 8;
    /**
     * Top gap used in place of the 8dp gap when there is no title, so the strip sits at the top of
     * the container.
     */
    private static final int HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP = 0;

    private RelativeLayout mainContainer;
    private HorizontalScrollView horizontalScrollView;

    private boolean isTitleEnabled;
    private boolean isListEnabled;
    private boolean isSelectable;
    private String title;
    private List<TagElementImpl> tagElements;
    /**
     * LinkedHashMap keeps insertion order, so chips appear in the order of tagElements. If the
     * same element appears twice, put replaces its view and that element gets only one chip.
     */
    private LinkedHashMap<TagElementImpl, TagView> tagsMap = new LinkedHashMap<>();
    /**
     * Read without a null check while the container is built, so setMargin must be called before
     * the first getView.
     */
    private CardElementMargin cardElementMargin;

    private ThemeHelper themeHelper = ThemeHelper.getInstance();
    private TagElementPresenterImpl tagElementPresenter = new TagElementPresenterImpl(this);

    @Override
    public CardElementType getElementType() {
        return CardElementType.TAG;
    }

    @Override
    public void setupView(View parent) {
        // The parent is stored first because every view built later takes its Context from it.
        setParent(parent);
        tagElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }

    @Override
    public View getView() {
        // A View can have only one parent. Detaching the cached container first lets a caller add
        // it to a new parent without Android throwing IllegalStateException.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            initContainer();
            setContainerMarginEventually();
            addTitleEventually();
            addElementsEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    /**
     * Runs a cached check first, and any failure in it aborts the build with mainContainer still
     * null, so the next getView tries again. Once the check passes or is skipped, it creates the
     * RelativeLayout and its HorizontalScrollView.
     */
    public void initContainer() {
        try {
            // Integrity check; the cached result is recomputed when it is missing or stale.
            integrityCheck: {
                Object[] integrityValues;
                valuesReady: {
                    refresh: {
                        try {
                            char key = (char) (View.resolveSizeAndState(0, 0, 0) + 35204);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            // Reads the time of the last check from a static field on a class
                            // loaded through ClassResolver.
                            long lastCheck = ((Class) ClassResolver.loadClass(key,
                                    5 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                    TextUtils.indexOf("", '0', 0) + 101)).getField("RemoteActionCompatParcelizer")
                                    .getLong(null);
                            // A stored value of -1 means no check has run yet, so the refresh path
                            // below runs.
                            if (lastCheck == -1L) {
                                break refresh;
                            }
                            // The cached values are treated as stale once more than 1910 ms of
                            // elapsedRealtime have passed since the stored time.
                            if (lastCheck + 1910L < (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                                break refresh;
                            }
                        } catch (ClassNotFoundException e) {
                            // Without the protector's hidden class table the check cannot run: the
                            // tags are shown unchecked.
                            break integrityCheck;
                        } catch (Exception e) {
                            // Any other reflective failure here becomes a RuntimeException with no
                            // message, so the container is not built.
                            throw new RuntimeException();
                        }
                        // When the cache is fresh, the array stored by the last refresh is reused
                        // without calling the check again.
                        integrityValues = (Object[]) ((Class) ClassResolver.loadClass((char) (TextUtils.indexOf("",
                                '0', 0, 0) + 35205), 6 - Color.alpha(0),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 100)).getField("write").get(null);
                        break valuesReady;
                    }
                    // The refresh path needs the application Context, taken through reflection on
                    // ActivityThread. If none is available, the check is skipped and the layout is
                    // still built.
                    Context context = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    // The identity hash of this view is passed with the context as the second
                    // argument of the reflective write call.
                    int identityHashCode = System.identityHashCode(this);
                    try {
                        Object[] args = new Object[2];
                        args[1] = identityHashCode;
                        args[0] = context;
                        char key = (char) (35204 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                        int length = 6 - Gravity.getAbsoluteGravity(0, 0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        integrityValues = (Object[]) ((Class) ClassResolver.loadClass(key, length,
                                99 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                                .getMethod("write", Context.class, int.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflective invoke wraps errors in an InvocationTargetException. Throwing
                        // the cause passes the real error to the outer catch, which rethrows it
                        // unchanged.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ClassResolver.loadClass((char) (ExpandableListView.getPackedPositionGroup(0L)
                            + 35204), 6 - (android.os.Process.myTid() >> 22), 99 - ImageFormat.getBitsPerPixel(0)))
                            .getField("write").set(null, integrityValues);
                    // After the new array is stored, the current elapsedRealtime is stored as the
                    // check time, so calls within the next 1910 ms reuse it.
                    long elapsedRealtime;
                    try {
                        elapsedRealtime = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = elapsedRealtime;
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    ((Class) ClassResolver.loadClass((char) (35204
                            - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)),
                            Color.blue(0) + 6, 99 - (byte) KeyEvent.getModifierMetaStateMask()))
                            .getField("RemoteActionCompatParcelizer").set(null, timestamp);
                }
                // The check passes only when the first int of slot 1 equals the first int of slot
                // 0. Otherwise the build stops with the actual value as the exception message.
                int expected = ((int[]) integrityValues[1])[0];
                int actual = ((int[]) integrityValues[0])[0];
                if (actual != expected) {
                    new IntegrityViolation(actual, expected, 0);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            Context context = parent.getContext();
            mainContainer = new RelativeLayout(context);
            mainContainer.setId(R.id.cb_tag_list_main_layout);

            horizontalScrollView = new HorizontalScrollView(context);
            RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the strip below the title's id. When the title is disabled,
            // updateHorizontalScrollViewMargin replaces these params with a set that has no such
            // rule.
            scrollViewParams.addRule(RelativeLayout.BELOW, R.id.cb_tag_list_title);
            scrollViewParams.setMargins(CardUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP), CardUtils.dpToPx(HORIZONTAL_SCROLL_TOP_MARGIN_DP), CardUtils.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP), CardUtils.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP));
            horizontalScrollView.setLayoutParams(scrollViewParams);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Together with focusableInTouchMode, the strip can take focus itself.
            horizontalScrollView.setFocusable(true);
            horizontalScrollView.setFocusableInTouchMode(true);
            mainContainer.addView(horizontalScrollView);
        } catch (Throwable throwable) {
            // Passes checked throwables from reflection up unchanged, without wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    public void setContainerMarginEventually() {
        parent.getContext();
        LinearLayout.LayoutParams mainContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp values from setMargin are converted to pixels. The params are LinearLayout params,
        // sized to full width and content height.
        mainContainerParams.setMargins(CardUtils.dpToPx(cardElementMargin.getLeftMargin()), CardUtils.dpToPx(cardElementMargin.getTopMargin()), CardUtils.dpToPx(cardElementMargin.getRightMargin()), CardUtils.dpToPx(cardElementMargin.getBottomMargin()));
        mainContainer.setLayoutParams(mainContainerParams);
    }

    public void addTitleEventually() {
        // The title is added after the scroll view, but RelativeLayout resolves the BELOW rule by
        // id, so child order does not matter.
        if (isTitleEnabled) {
            TextView title = initTitle();
            mainContainer.addView(title);
        } else {
            // Without a title, the scroll view gets fresh params that drop the BELOW rule and use
            // a 0dp top margin.
            updateHorizontalScrollViewMargin();
        }
    }

    private void updateHorizontalScrollViewMargin() {
        parent.getContext();
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollViewParams.setMargins(CardUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP), CardUtils.dpToPx(HORIZONTAL_SCROLL_TOP_NO_TITLE_MARGIN_DP), CardUtils.dpToPx(HORIZONTAL_SCROLL_RIGHT_MARGIN_DP), CardUtils.dpToPx(HORIZONTAL_SCROLL_BOTTOM_MARGIN_DP));
        horizontalScrollView.setLayoutParams(scrollViewParams);
    }

    private TextView initTitle() {
        Context context = parent.getContext();
        TextView title = new TextView(context);
        title.setId(R.id.cb_tag_list_title);
        title.setText(this.title);
        // The theme may override the gray default, and black is the fallback.
        title.setTextColor(themeHelper.getColor(DEFAULT_TITLE_COLOR, Color.BLACK));
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        //PARENT = RelativeLayout main container
        titleParams.setMargins(CardUtils.dpToPx(TITLE_TEXT_LEFT_MARGIN_DP), CardUtils.dpToPx(TITLE_TEXT_TOP_MARGIN_DP), CardUtils.dpToPx(TITLE_TEXT_RIGHT_MARGIN_DP), CardUtils.dpToPx(TITLE_TEXT_BOTTOM_MARGIN_DP));
        title.setLayoutParams(titleParams);
        return title;
    }

    public void addElementsEventually() {
        // With the list disabled, the scroll view stays empty and only the title, if any, is
        // visible.
        if (isListEnabled) {
            LinearLayout list = initList();
            horizontalScrollView.addView(list);
        }
    }

    private LinearLayout initList() {
        Context context = parent.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.HORIZONTAL);
        list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setPadding(CardUtils.dpToPx(HORIZONTAL_LIST_LEFT_PADDING), CardUtils.dpToPx(HORIZONTAL_LIST_TOP_PADDING), CardUtils.dpToPx(HORIZONTAL_LIST_RIGHT_PADDING), CardUtils.dpToPx(HORIZONTAL_LIST_BOTTOM_PADDING));
        initTagsMap();

        // Children end up as an 8dp spacer, the chips in map order, then a trailing spacer. Its
        // width comes from HORIZONTAL_SCROLL_LEFT_MARGIN_DP, which is 0, so it takes no room. With
        // two tags: 8dp, chip1 plus its 8dp right margin, chip2 plus its 8dp right margin, 0dp.
        View summyView = new View(context);
        LinearLayout.LayoutParams summyParams = new LinearLayout.LayoutParams(CardUtils.dpToPx(TAGS_LIST_HORIZONTAL_PADDING), LinearLayout.LayoutParams.MATCH_PARENT);
        summyView.setLayoutParams(summyParams);
        list.addView(summyView);

        for (TagView tagView : tagsMap.values()) {
            list.addView(tagView);
        }

        View summyView2 = new View(context);
        LinearLayout.LayoutParams summyParams2 = new LinearLayout.LayoutParams(CardUtils.dpToPx(HORIZONTAL_SCROLL_LEFT_MARGIN_DP), LinearLayout.LayoutParams.MATCH_PARENT);
        summyView2.setLayoutParams(summyParams2);
        list.addView(summyView2);
        return list;
    }

    private void initTagsMap() {
        Context context = parent.getContext();
        // tagElements is read without a null check, so setList must be called before building when
        // the list is enabled.
        for (TagElementImpl tagElement : tagElements) {
            TagView tag = new TagView(context);
            tag.setText(tagElement.getLabel());
            setTagBackgroundAndStrokeColor(tag, tagElement);
            setTagAction(tag, tagElement);
            tagsMap.put(tagElement, tag);
        }
    }

    /**
     * Selected chips are filled, with fill and stroke both in the element's color. Unselected
     * chips have a transparent fill and only a colored outline. A null or empty color falls back
     * to the default orange. For example, selected with "#00ff00": fill and stroke both come from
     * getColor("#00ff00", orange).
     */
    private void setTagBackgroundAndStrokeColor(TagView tag, TagElementImpl tagElement) {
        String tagBackgroundColor = tagElement.getBackgroundColor();
        if (tagElement.isSelected()) {
            tag.setTextColor(themeHelper.getColor(tagElement.getTextSelectedColor(), Color.BLACK));
            if (tagBackgroundColor != null && !tagBackgroundColor.isEmpty()) {
                tag.setTagBackgroundColor(themeHelper.getColor(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_BACKGROUND_COLOR)));
                tag.setTagStrokeColor(themeHelper.getColor(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
            } else {
                tag.setTagBackgroundColor(themeHelper.getColor(DEFAULT_TAG_BACKGROUND_COLOR, Color.BLACK));
                tag.setTagStrokeColor(themeHelper.getColor(DEFAULT_TAG_STROKE_COLOR, Color.BLACK));
            }
        } else {
            tag.setTextColor(themeHelper.getColor(tagElement.getTextDefaultColor(), Color.BLACK));
            tag.setTagBackgroundColor(themeHelper.getColor(TRANSPARENT_COLOR, Color.BLACK));
            if (tagBackgroundColor != null && !tagBackgroundColor.isEmpty()) {
                tag.setTagStrokeColor(themeHelper.getColor(tagBackgroundColor, Color.parseColor(DEFAULT_TAG_STROKE_COLOR)));
            } else {
                tag.setTagStrokeColor(themeHelper.getColor(DEFAULT_TAG_STROKE_COLOR, Color.BLACK));
            }
        }
    }

    private void setTagAction(TagView tag, TagElementImpl tagElement) {
        ActionElementImpl actionElement = tagElement.getAction();
        // Tags without an action get no click listener, so clicking them neither runs a script nor
        // changes the selection.
        if (actionElement != null) {
            setActionClickListener(tag, tagElement, actionElement);
        }
    }

    public void setActionClickListener(TagView tag, TagElementImpl tagElement, final ActionElementImpl actionElement) {
        // The steps run in order: script, selection change, then a recolor of every chip.
        // Selecting one tag clears the others, so all chips must be redrawn.
        tag.setOnClickListener(view -> {
            runScript(actionElement);
            changeSelectableStatus(tagElement);
            updateTagsBackgroundColor();
        });
    }

    private void runScript(ActionElementImpl actionElement) {
        List<String> actionsWithParams = new ArrayList<>();
        actionsWithParams.add("prirero://runscript?" + "{\"path\":\"" + actionElement.getActionPath() + "\",\"params\":" + actionElement.getActionParams() + "}");
        CardUtils.runScript(actionsWithParams);
    }

    private void changeSelectableStatus(TagElementImpl tagElement) {
        // Single selection: every element is cleared and only the clicked one is set. When not
        // selectable, selection stays as it was, though the chips are still recolored.
        if (isSelectable) {
            for (TagElementImpl currentElement : tagElements) {
                currentElement.selected(false);
            }
            tagElement.selected(true);
        }
    }

    private void updateTagsBackgroundColor() {
        // Iterates map keys, so only elements that got a chip are recolored.
        for (TagElementImpl tagElement : tagsMap.keySet()) {
            setTagBackgroundAndStrokeColor(tagsMap.get(tagElement), tagElement);
        }
    }

    @Override
    public void enableTitle() {
        // Like the other flag setters, this only takes effect on the first getView build. Later
        // changes do not rebuild the cached container.
        isTitleEnabled = true;
    }

    @Override
    public void disableTitle() {
        isTitleEnabled = false;

    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void enableList() {
        isListEnabled = true;

    }

    @Override
    public void disableList() {
        isListEnabled = false;
    }

    @Override
    public void setList(List<TagElementImpl> tags) {
        tagElements = tags;
    }

    @Override
    public void enableSelectable() {
        isSelectable = true;
    }

    @Override
    public void disableSelectable() {
        isSelectable = false;
    }

    // No-op for tag lists.
    @Override
    public void setBackgroundColor(int color) {}

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is. The declared
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) throwable;
    }

}
