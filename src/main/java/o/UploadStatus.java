/*
 * Hosts one PropertyInspector at a time inside a coordinator layout, as the content of the
 * bottomSheet child created in init. show swaps in a new inspector, may add a transparent
 * touch-blocking view, recomputes padding and notifies listeners before asking the sheet to open.
 * The sheet's onShow and onHide callbacks notify listeners again, and onHide tears the host down
 * through clearInspector. Bottom padding and the inspector's inset come from the system bottom
 * inset recorded in fitSystemWindows plus the caller's bottomInset, recomputed whenever either
 * changes.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pspdfkit.internal.ce;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mg;
import com.pspdfkit.internal.qb;
import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.ve;
import com.pspdfkit.internal.views.inspector.bottomsheet.a;
import com.pspdfkit.ui.inspector.PropertyInspector;

import java.util.Iterator;

public class UploadStatus extends androidx.coordinatorlayout.widget.CoordinatorLayout implements InspectorHost {
    /**
     * Current inspector or null; isShowing compares against it by reference, and updatePadding
     * does nothing while it is null.
     */
    PropertyInspector inspector;
    public final ve<InspectorHost.Listener> listeners = new ve<>();
    a<PropertyInspector> bottomSheet;
    /**
     * Set from ce.a in show; clearInspector calls its d(), and its b() result decides whether show
     * expands the sheet.
     */
    private ce.d subscription;
    /**
     * Caller-supplied extra inset from setBottomInset, reset to 0 in clearInspector;
     * systemBottomInset is recorded by fitSystemWindows.
     */
    private int bottomInset;
    private int systemBottomInset;
    private boolean drawUnderBottomInset = false;
    /**
     * Runs from onHide and onDetachedFromWindow. If anything besides bottomSheet is a child, such
     * as the touch blocker from show, the children are rebuilt as just the sheet, and then the
     * inspector is written and detached.
     */
    private void clearInspector() {
        if (this.subscription != null) {
            this.subscription.d();
        }
        ce.f(this);
        if ((this.getChildCount() > 1 || this.getChildAt(0)!= this.bottomSheet)) {
            this.removeAllViews();
            this.addView((View)this.bottomSheet);
        }


        if (this.inspector!=null) {
            this.inspector.write();
            this.inspector.setCancelListener(null);
            this.inspector = null;
        }
        this.bottomInset = 0;
    }
    private void updatePadding() {
        if (this.inspector == null)
            return;
        int padding;
        // Example: systemBottomInset 48 and bottomInset 100 give 148, passed to the sheet and to
        // the inspector field; requestLayout runs only when that field actually changes.
        this.bottomSheet.setBottomInset(this.systemBottomInset + this.bottomInset);
        int totalInset = this.systemBottomInset + this.bottomInset;
        if (this.inspector.AudioAttributesCompatParcelizer != totalInset) {
            this.inspector.AudioAttributesCompatParcelizer = totalInset;
            this.inspector.requestLayout();
        }

        if (!this.drawUnderBottomInset) {
            Activity activity = qq.a(this);
            int navigationBarHeight = 0;
            // Value 2 is the hide-navigation system UI flag; while it is clear the navigation bar
            // counts as visible and its height is read.
            boolean navigationBarVisible = (0 == (2 & activity.getWindow().getDecorView().getSystemUiVisibility()));
            if (navigationBarVisible) {
                navigationBarHeight = mg.a(activity);
            }
            // The system inset becomes padding only when the bar height is at least that inset:
            // bar 48 with inset 48 pads 48, while a hidden bar (height 0) with inset 48 pads 0.
            padding = navigationBarHeight >= this.systemBottomInset ? this.systemBottomInset : 0;
        } else {
            padding = 0;
        }

        this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), padding);
    }
    /**
     * Reads the elevation attribute with a dimension resource as default, then creates the
     * bottomSheet, wires its callbacks and adds it hidden as the first child.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int elevation;
        {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.elevation
            }, defStyleAttr, 0);
            elevation = a.getDimensionPixelOffset(0, context.getResources().getDimensionPixelOffset(2131165760));
            a.recycle();
        }
        BackgroundHelper.setElevation((View)this, (float)elevation);
        UploadStatus status = this;
        this.bottomSheet = new a<>(this.getContext());
        this.bottomSheet.setCallback(new a.a_2() {
            // Set from qb.a in onShow and handed to qb.b then nulled in onHide; the null check
            // keeps qb.b from receiving null.
            private com.pspdfkit.internal.ui.a.b wakeLock;

            @Override
            public final void onHide(a sheet) {
                // Listeners and write run only with an inspector present, while clearInspector
                // runs on every hide.
                if (status.inspector != null) {
                    for (Iterator iterator = status.listeners.iterator(); iterator.hasNext();) {
                        InspectorHost.Listener listener = (InspectorHost.Listener) iterator.next();
                        listener.onRemovePropertyInspector(status.inspector);
                    }
                    status.inspector.write();
                    if (wakeLock != null) {
                        qb.b(status.getContext(), wakeLock);
                        wakeLock = null;
                    }
                }
                status.clearInspector();
                ce.f(status);
            }

            @Override
            public final void onShow(a sheet) {
                if (status.inspector != null) {
                    for (Iterator iterator = status.listeners.iterator(); iterator.hasNext();) {
                        InspectorHost.Listener listener = (InspectorHost.Listener) iterator.next();
                        listener.onDisplayPropertyInspector(status.inspector);
                    }
                    wakeLock = qb.a(status.getContext(), wakeLock);
                }
                // Focus is requested after listeners have been notified.
                if (status.inspector!=null) {
                    status.inspector.requestFocus();
                }
            }
        });
        this.bottomSheet.setVisibility(GONE);
        this.addView((View)this.bottomSheet);
    }
    @Override
    public final void addListener(InspectorHost.Listener listener) {
        this.listeners.a(listener);
    }
    @Override
    public final boolean isShowing(PropertyInspector propertyInspector) {
        ik.a(propertyInspector, "inspector");
        if (inspector == propertyInspector) {
            return true;
        }
        return false;
    }
    @Override
    public final boolean show(PropertyInspector newInspector, boolean showLarge) {
        {
            PropertyInspector propertyInspector;
            // Showing the inspector already shown is a no-op that returns false.
            if ((propertyInspector = this.inspector) != null && propertyInspector == newInspector) {
                return false;
            }
        }
        // A different current inspector is first dismissed through bottomSheet.a with the animated
        // flag false, the same call hide makes.
        if (this.inspector != null) {
            ce.e(this);
            this.bottomSheet.a(false);
        }
        this.inspector = newInspector;
        this.inspector.setCancelListener(new CancelListener(this));
        // When this flag is set, a full-size transparent view with a TouchBlocker goes in at index
        // 0, beneath the sheet; clearInspector later removes it because the child count then
        // exceeds one.
        if (newInspector.RemoteActionCompatParcelizer) {
            View view = new View(this.getContext());
            view.setOnTouchListener(new TouchBlocker(this));
            view.setBackgroundColor(0);
            view.setSoundEffectsEnabled(false);
            this.addView(view, 0, (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(-1, -1));
        }
        // Must follow the field assignment above, since updatePadding returns early while the
        // inspector is null.
        this.updatePadding();
        this.bottomSheet.setContentView((View) newInspector);

        this.subscription = ce.a(this, new FocusChangeListener(this, newInspector));

        for (InspectorHost.Listener listener : this.listeners) {
            listener.onPreparePropertyInspector(this.inspector);
        }
        boolean shouldExpand = false;
        // The sheet expands only when showLarge is true and subscription.b() returns false.
        if (showLarge) {
            if (!this.subscription.b()) {
                shouldExpand = true;
            }
        }
        this.bottomSheet.b(shouldExpand);

        return true;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
            marginLayoutParams.leftMargin = insets.left;
            marginLayoutParams.topMargin = insets.top;
            marginLayoutParams.rightMargin = insets.right;
            this.setLayoutParams((ViewGroup.LayoutParams)marginLayoutParams);
        }

        this.systemBottomInset = insets.bottom;
        this.updatePadding();
        return false;
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.clearInspector();
    }
    @Override
    public void setBottomInset(int inset) {
        // Padding is recomputed only on an actual change.
        if (this.bottomInset != inset) {
            this.bottomInset = inset;
            this.updatePadding();
        }
    }
    @Override
    public void setDrawUnderBottomInset(boolean drawUnderBottomInset) {
        if (this.drawUnderBottomInset != drawUnderBottomInset) {
            this.drawUnderBottomInset = drawUnderBottomInset;
            this.updatePadding();
        }
    }
    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        // Any argument is replaced with false, so the flag always stays off for this view.
        super.setFitsSystemWindows(false);
    }
    @Override
    public final boolean hide(boolean animated) {
        // Returns false when nothing is shown; otherwise passes the animated flag to the sheet and
        // returns true.
        if (this.inspector == null) {
            return false;
        }
        ce.e(this);
        this.bottomSheet.a(animated);
        return true;
    }

    public UploadStatus(Context context) {
        super(context);
        this.init(context, null, 0);
    }

    public UploadStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public UploadStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }
}
