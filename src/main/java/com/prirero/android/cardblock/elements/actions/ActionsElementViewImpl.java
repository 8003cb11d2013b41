/*
 * Builds a card element that shows a row of tappable actions: a RelativeLayout holding an optional
 * left group and an optional right group, each a horizontal LinearLayout of label, icon or
 * icon-plus-label views. The constructor wires a presenter to this view, and setupView stores the
 * parent and hands the card config to that presenter. The setters and enable/disable methods only
 * store state, and getView reads that state when it first builds the layout, so they must run
 * before the first getView. Later getView calls return the same container, detached from its old
 * parent. A tap on any action view builds a runscript instruction from the action's path and
 * params and passes it to CardUtils.runScript.
 */
package com.prirero.android.cardblock.elements.actions;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.ArrayList;
import java.util.List;

import o.AppLogger;
import o.CardUtils;
import o.ClassResolver;
import o.ImageLoader;
import o.IntegrityViolation;

public class ActionsElementViewImpl extends CardElementImpl<ActionsElementConfig> implements ActionsElementContract.ActionsElementView {

    /**
     * ZERO_MARGIN goes to setMargins as raw pixels, since zero needs no conversion. Every *_DP
     * value is passed through CardUtils.dpToPx before it is used.
     */
    public final static int ZERO_MARGIN = 0;
    public final static int ACTION_ICON_WIDTH_DP = 30;
    public final static int ACTION_ICON_HEIGHT_DP = 30;
    public final static int ACTION_ICON_TOP_MARGIN_DP = 5;
    public final static int ACTION_ICON_BOTTOM_MARGIN_DP = 5;
    /**
     * Left and right spacing are both 8 dp, so two adjacent items end up 16 dp apart: 8 after the
     * earlier item plus 8 before the later one.
     */
    public final static int ACTION_ICON_LEFT_MARGIN_DP = 8;
    public final static int ACTION_ICON_RIGHT_MARGIN_DP = 8;
    public final static int ACTION_LABEL_TOP_MARGIN_DP = 5;
    public final static int ACTION_LABEL_BOTTOM_MARGIN_DP = 5;
    public final static int ACTION_LABEL_LEFT_MARGIN_DP = 8;
    public final static int ACTION_LABEL_RIGHT_MARGIN_DP = 8;

    private int backgroundColor;
    private ActionsElementContract.ActionsElementPresenter actionsElementPresenter;
    private CardElementMargin cardElementMargin;
    /**
     * Stays null until the first getView. Once it is non-null, getView returns it without building
     * anything, and setMainContainer can preset it.
     */
    private RelativeLayout mainContainer;
    private List<ActionElementImpl> leftActions;
    private List<ActionElementImpl> rightActions;
    /**
     * Both flags default to false, so a group is built only if its enable method ran before
     * getView.
     */
    private boolean isLeftActionsEnabled;
    private boolean isRightActionsEnabled;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;

    public ActionsElementViewImpl() {
        // The presenter gets this view so it can call back into the setters and enable/disable
        // methods.
        actionsElementPresenter = new ActionsElementPresenterImpl(this);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
        this.cardElementMargin = cardElementMargin;
    }

    @Override
    public void setLeftActions(List<ActionElementImpl> leftActions) {
        this.leftActions = leftActions;
    }

    @Override
    public void setRightActions(List<ActionElementImpl> rightActions) {
        this.rightActions = rightActions;
    }

    @Override
    public void enableLeftActions() {
        isLeftActionsEnabled = true;
    }

    @Override
    public void disableLeftActions() {
        isLeftActionsEnabled = false;
    }

    @Override
    public void enableRightActions() {
        isRightActionsEnabled = true;
    }

    @Override
    public void disableRightActions() {
        isRightActionsEnabled = false;
    }

    @Override
    public void setupView(View view) {
        // Set the parent first, because every builder below takes its Context from
        // parent.getContext().
        setParent(view);
        actionsElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {
        if(mainContainer != null) {
            // A view that still has a parent cannot be added to another ViewGroup; Android throws
            // IllegalStateException. Detaching lets the caller attach the cached container again.
            removeViewFromParentEventually();
        } else {
            // The container must exist before margins are applied and before the groups are added
            // to it.
            initContainer();
            setMargins();
            setLefActionsEventually();
            setRightActionsEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        // A container that was never attached has nothing to detach, so nothing happens.
        if(mainContainer.getParent() != null) {
            ((ViewGroup)mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new RelativeLayout(context);
        mainContainer.setId(R.id.cb_actions_container);
    }

    public void setMargins() {
        Context context = parent.getContext();
        LinearLayout.LayoutParams relativeLayoutParams =
                new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Card margins are given in dp and read through intValue(), so cardElementMargin must be
        // set. A null there throws NullPointerException, and getView does not catch it.
        relativeLayoutParams.setMargins(
                CardUtils.dpToPx(cardElementMargin.getLeftMargin().intValue()),
                CardUtils.dpToPx(cardElementMargin.getTopMargin().intValue()),
                CardUtils.dpToPx(cardElementMargin.getRightMargin().intValue()),
                CardUtils.dpToPx(cardElementMargin.getBottomMargin().intValue()));
        mainContainer.setLayoutParams(relativeLayoutParams);
    }

    public void setLefActionsEventually() {
        try {
            if(isLeftActionsEnabled) {
                initLeftContainer();
                // position counts from 1. With three actions, the first is marked at position 1
                // and the last at position 3. With a single action, both flags are true for the
                // same item.
                int position = 0;
                int listSize = leftActions.size();
                for(ActionsElementContract.ActionElement action : leftActions) {
                    position++;
                    boolean isFirstItem = position == 1;
                    boolean isLastItem = listSize == position;
                    leftContainer.addView(getActionView(action, isFirstItem, isLastItem));
                }
                // The group is added only after every item built, so a failure partway leaves the
                // left side empty.
                mainContainer.addView(leftContainer);
            }
        } catch (Exception exception) {
            // Any failure, such as a null leftActions or an unknown action type, is logged and the
            // card is still returned without this group.
            AppLogger.log(exception);
        }
    }

    public void initLeftContainer() {
        Context context = parent.getContext();
        leftContainer = new LinearLayout(context);
        leftContainer.setId(R.id.cb_left_actions_container);
        // Center items vertically inside the group, because icons are 30 dp tall and labels wrap
        // their text.
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams param =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_START);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left group is bounded by the right group's id so the two sides do not overlap. The
        // start/end rules and the left/right rules are both set so the layout holds whether
        // RelativeLayout resolves relative or absolute rules.
        param.addRule(RelativeLayout.START_OF, R.id.cb_right_actions_container);
        param.addRule(RelativeLayout.LEFT_OF, R.id.cb_right_actions_container);
        leftContainer.setLayoutParams(param);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setRightActionsEventually() {
        try {
            if(isRightActionsEnabled) {
                initRightContainer();
                int position = 0;
                int listSize = rightActions.size();
                for(ActionsElementContract.ActionElement action : rightActions) {
                    position++;
                    boolean isFirstItem = position == 1;
                    boolean isLastItem = listSize == position;
                    rightContainer.addView(getActionView(action, isFirstItem, isLastItem));
                }
                // As on the left, the group is attached only when every action view was built.
                mainContainer.addView(rightContainer);
            }
        } catch (Exception exception) {
            // Failures are logged, so a bad right-side list never stops the card from rendering.
            AppLogger.log(exception);
        }
    }

    public void initRightContainer() {
        Context context = parent.getContext();
        rightContainer = new LinearLayout(context);
        rightContainer.setId(R.id.cb_right_actions_container);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams param =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchored to the parent's end edge. Unlike the left group, it has no sibling constraint,
        // so it keeps its natural width.
        param.addRule(RelativeLayout.ALIGN_PARENT_END);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        rightContainer.setLayoutParams(param);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public View getActionView(ActionsElementContract.ActionElement action, boolean isFirstItem, boolean isLastItem) throws Exception {
        // The action type picks the builder. Any other type throws a checked Exception, which the
        // set*Eventually loops catch and log.
        if(action.getActionType() == ActionsElementContract.ActionType.LABEL) {
            return getLabelActionView(action, isFirstItem, isLastItem);
        } else if(action.getActionType() == ActionsElementContract.ActionType.ICON) {
            return getIconActionView(action, isFirstItem, isLastItem);
        } else if(action.getActionType() == ActionsElementContract.ActionType.ICON_WITH_LABEL) {
            return getIconWithLabelActionView(action, isFirstItem, isLastItem);
        } else {
            throw new Exception("Invalid ActionType: UNKNOWN");
        }
    }

    public View getLabelActionView(ActionsElementContract.ActionElement action, boolean isFirstItem, boolean isLastItem) {
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Side margins by position: an only item gets 0 on both sides, a first item gets 0 left
        // and 8 dp right, a last item gets 8 dp left and 0 right, and a middle item gets 8 dp on
        // both. The group's outer edges therefore stay flush with its container. Top and bottom
        // are always 5 dp.
        if(isFirstItem && isLastItem) {
            layoutParams.setMargins(ZERO_MARGIN,
                    CardUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP),
                    ZERO_MARGIN,
                    CardUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else if(isFirstItem) {
            layoutParams.setMargins(ZERO_MARGIN,
                    CardUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP),
                    CardUtils.dpToPx(ACTION_LABEL_LEFT_MARGIN_DP),
                    CardUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else if(isLastItem) {
            layoutParams.setMargins(CardUtils.dpToPx(ACTION_LABEL_RIGHT_MARGIN_DP),
                    CardUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP),
                    ZERO_MARGIN,
                    CardUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        } else {
            layoutParams.setMargins(CardUtils.dpToPx(ACTION_LABEL_RIGHT_MARGIN_DP),
                    CardUtils.dpToPx(ACTION_LABEL_TOP_MARGIN_DP),
                    CardUtils.dpToPx(ACTION_LABEL_LEFT_MARGIN_DP),
                    CardUtils.dpToPx(ACTION_LABEL_BOTTOM_MARGIN_DP));
        }
        textView.setLayoutParams(layoutParams);
        // Switching on a null enum throws NullPointerException. Any style other than NORMAL,
        // ITALIC or BOLD_ITALIC falls to the default and is rendered bold.
        switch(action.getActionLabelFontStyle()) {
            case NORMAL:
                textView.setTypeface(Typeface.DEFAULT);
                break;
            case ITALIC:
                textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
                break;
            case BOLD_ITALIC:
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                break;
            default:
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
        }
        textView.setText(action.getActionLabelText());
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        textView.setTextSize(action.getActionLabelFontSize());
        // A single line keeps each label to one row so the action row keeps a fixed height.
        textView.setSingleLine(true);
        textView.setTextColor(action.getActionLabelColor());
        setActionClickListener(textView, action);
        return textView;
    }

    public View getIconActionView(ActionsElementContract.ActionElement action, boolean isFirstItem, boolean isLastItem) {
        try {
            // Runtime integrity check: refreshes the stored values when stale and fails on a mismatch
            integrityCheck: {
                Object[] checkValues;
                // Control flow: breaking out of refreshValues runs the recompute code after that
                // block; breaking out of valuesLoaded skips straight to the comparison; breaking
                // out of integrityCheck skips the check and goes to view building.
                valuesLoaded: {
                    refreshValues: {
                        try {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            // Reads a static long timestamp through reflection from a class
                            // returned by ClassResolver.
                            long lastCheckTime = ((Class<?>) ClassResolver.resolve((char) ((complexToFloat
                                    > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35204),
                                    6 - (decDegrees > 0.0 ? 1
                                    : decDegrees == 0.0 ? 0 : -1),
                                    101 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)))
                                    .getField("AudioAttributesCompatParcelizer").getLong(null);
                            // A timestamp of -1 means no check has been stored yet, so the values
                            // are recomputed.
                            if (lastCheckTime == -1L) {
                                break refreshValues;
                            }
                            // elapsedRealtime is in milliseconds. With a stored 10000 and a
                            // current 12000, 11889 < 12000, so the values are recomputed. With a
                            // current 11000, the cached array is reused.
                            if (lastCheckTime + 1889L < (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                                break refreshValues;
                            }
                        } catch (ClassNotFoundException e) {
                            // Without the protector's hidden class table the check cannot run: the
                            // icon is shown unchecked.
                            break integrityCheck;
                        } catch (Exception e) {
                            // Any other reflection failure becomes a RuntimeException with no
                            // cause. The outer catch passes it on unchanged.
                            throw new RuntimeException();
                        }
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        // The cached values are still fresh, so the stored array in the static
                        // field read is used as it is.
                        checkValues = (Object[]) ((Class<?>) ClassResolver.resolve((char) (35204
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                                View.resolveSize(0, 0) + 6,
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 100)).getField("read")
                                .get(null);
                        break valuesLoaded;
                    }
                    // The application context is fetched through ActivityThread by reflection. If
                    // there is none, the check is skipped and the icon is still built.
                    Context context = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    // The identity hash of this view goes to the computing method along with the
                    // context.
                    int identityHashCode = System.identityHashCode(this);
                    try {
                        Object[] arguments = new Object[]{context, identityHashCode};
                        checkValues = (Object[]) ((Class<?>) ClassResolver.resolve((char) (TextUtils.lastIndexOf("",
                                '0', 0) + 35205), 6 - View.getDefaultSize(0, 0),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 100))
                                .getMethod("IconCompatParcelizer", Context.class, int.class).invoke(null, arguments);
                    } catch (Throwable throwable) {
                        // Reflection wraps the target's failure in InvocationTargetException, so
                        // the cause is thrown when present to surface the real error.
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                    // The new array is stored back in read, and the next lines stamp the current
                    // elapsedRealtime so calls inside the window reuse it.
                    float maxVolume = AudioTrack.getMaxVolume();
                    ((Class<?>) ClassResolver.resolve((char) ((maxVolume > 0.0F ? 1
                            : maxVolume == 0.0F ? 0 : -1) + 35203),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 6, Color.rgb(0, 0, 0) + 16777316))
                            .getField("read").set(null, checkValues);
                    long elapsedRealtime;
                    try {
                        elapsedRealtime = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = elapsedRealtime;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    ((Class<?>) ClassResolver.resolve((char) (35204
                            - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                            6 - (ViewConfiguration.getPressedStateDuration() >> 16),
                            100 - (ViewConfiguration.getJumpTapTimeout() >> 16)))
                            .getField("AudioAttributesCompatParcelizer").set(null, checkTime);
                }
                // The array holds two int arrays: element 1 gives the expected value and element 0
                // the actual one, and only their first entries are compared.
                int expectedValue = ((int[]) checkValues[1])[0];
                int actualValue = ((int[]) checkValues[0])[0];
                if (actualValue != expectedValue) {
                    new IntegrityViolation(actualValue, expectedValue, 0);
                    // On a mismatch, icon creation fails with the actual value as the message.
                    // Through the outer catch this escapes getIconActionView.
                    throw new RuntimeException(String.valueOf(actualValue));
                }
            }
            Context ctx = parent.getContext();
            ImageView imageView = new ImageView(ctx);
            // Icons have a fixed 30x30 dp size and follow the same first/middle/last side-margin
            // scheme as labels, with 5 dp above and below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    CardUtils.dpToPx(ACTION_ICON_WIDTH_DP),
                    CardUtils.dpToPx(ACTION_ICON_HEIGHT_DP));
            if(isFirstItem && isLastItem) {
                layoutParams.setMargins(ZERO_MARGIN,
                        CardUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP),
                        ZERO_MARGIN,
                        CardUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
            } else if(isFirstItem) {
                layoutParams.setMargins(ZERO_MARGIN,
                        CardUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP),
                        CardUtils.dpToPx(ACTION_ICON_LEFT_MARGIN_DP),
                        CardUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
            } else if(isLastItem) {
                layoutParams.setMargins(CardUtils.dpToPx(ACTION_ICON_RIGHT_MARGIN_DP),
                        CardUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP),
                        ZERO_MARGIN,
                        CardUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
            } else {
                layoutParams.setMargins(CardUtils.dpToPx(ACTION_ICON_RIGHT_MARGIN_DP),
                        CardUtils.dpToPx(ACTION_ICON_TOP_MARGIN_DP),
                        CardUtils.dpToPx(ACTION_ICON_LEFT_MARGIN_DP),
                        CardUtils.dpToPx(ACTION_ICON_BOTTOM_MARGIN_DP));
            }
            imageView.setLayoutParams(layoutParams);
            // The icon is loaded from the action's URL into the ImageView by ImageLoader.
            ImageLoader.load(action.getActionIconUrl(), imageView);
            setActionClickListener(imageView, action);
            return imageView;
        } catch (Throwable throwable) {
            // Every throwable is passed on unchanged. Errors are not Exceptions, so they also pass
            // through the catch blocks in the set*Eventually methods.
            throw rethrow(throwable);
        }
    }

    /**
     * An icon followed by its label. Both get the same first/last flags, so a middle item puts 8
     * dp after the icon and 8 dp before the label, 16 dp between them, while an only item puts
     * them edge to edge.
     */
    public View getIconWithLabelActionView(ActionsElementContract.ActionElement action, boolean isFirstItem, boolean isLastItem) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Order matters: the icon is added first, so it sits on the leading side of the label. The
        // icon builder runs the integrity check, so a failure there also stops this view.
        View iconActionView = getIconActionView(action, isFirstItem, isLastItem);
        View labelActionView = getLabelActionView(action, isFirstItem, isLastItem);
        layout.addView(iconActionView);
        layout.addView(labelActionView);
        return layout;
    }

    public void setActionClickListener(View v, ActionsElementContract.ActionElement action) {
        // The instruction is built at tap time, so it reads the action's path and params as they
        // are then.
        v.setOnClickListener(view -> {
            List<String> instruction = new ArrayList<>();
            instruction.add("prirero://runscript?{\"path\":\"" + action.getActionPath() + "\",\"params\":" + action.getActionParams() + "}");
            // runScript takes a list; each tap sends a one-element list.
            CardUtils.runScript(instruction);
        });
    }

    public void setMainContainer(RelativeLayout mainContainer) {
        // A preset container makes getView take the reuse path, so margins and action groups are
        // not built onto it.
        this.mainContainer = mainContainer;
    }

    public void setCardElementMargin(CardElementMargin cardElementMargin) {
        // This does the same as setMargin; either one supplies the margins that setMargins reads.
        this.cardElementMargin = cardElementMargin;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throw is treated as unchecked. Declaring a
        // RuntimeException return lets callers write throw rethrow(...) and satisfy flow checks.
        throw (T) thrown;
    }
}
