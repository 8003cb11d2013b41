/*
 * A FrameLayout widget that shows a label and four buttons for changing an annotation's z-order,
 * and reports presses to a listener. The constructor styles the widget from pk.a(context): minimum
 * height, label text size and label color. It then registers this widget as the click handler of
 * all four buttons. onClick matches the pressed button to an AnnotationZIndexMove and passes it,
 * with this widget, to the listener. All three height getters return the measured height, so
 * minimum, maximum and suggested heights are equal. The controller and visibility callbacks do
 * nothing.
 */
package o;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.acura.travelhq.R;
import com.pspdfkit.annotations.AnnotationZIndexMove;
import com.pspdfkit.internal.pk;

public class getPrefix extends FrameLayout implements UploadStatus$WhenMappings, View.OnClickListener {

    public final ImageButton moveToFrontButton;
    public final ImageButton moveForwardButton;
    public final ImageButton moveBackwardButton;
    public final ImageButton moveToBackButton;
    private final OnMoveExecutedListener listener;

    public getPrefix(Context context, String label, OnMoveExecutedListener listener) {
        super(context);
        this.listener = listener;

        pk style = pk.a(getContext());
        // With this view as root, inflate attaches the layout and returns this FrameLayout, so the
        // minimum height applies to the widget itself.
        FrameLayout.inflate(getContext(), 2131624342, this).setMinimumHeight(style.c());
        TextView textView = (TextView) findViewById(R.id.pspdf__label);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the style value is used as raw pixels.
        textView.setTextSize(0, style.f());
        textView.setTextColor(style.e());
        textView.setText(label);
        moveToFrontButton = (ImageButton) findViewById(R.id.pspdf__move_to_front);
        moveToFrontButton.setOnClickListener(this);
        moveForwardButton = (ImageButton) findViewById(R.id.pspdf__move_forward);
        moveForwardButton.setOnClickListener(this);
        moveBackwardButton = (ImageButton) findViewById(R.id.pspdf__move_backward);
        moveBackwardButton.setOnClickListener(this);
        moveToBackButton = (ImageButton) findViewById(R.id.pspdf__move_to_back);
        moveToBackButton.setOnClickListener(this);
    }

    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    public int getPropertyInspectorMinHeight() {
        return getMeasuredHeight();
    }

    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override // o.UploadStatus$WhenMappings
    public View getView() {
        return this;
    }

    public void onClick(View view) {
        // With a null listener, every press does nothing.
        if (listener == null) {
            return;
        }
        // Buttons are matched by identity against the four fields; a view that is none of them
        // falls through and is ignored.
        if (moveToFrontButton.equals(view)) {
            listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_TO_FRONT);
        } else if (moveForwardButton.equals(view)) {
            listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_FORWARD);
        } else if (moveBackwardButton.equals(view)) {
            listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_BACKWARD);
        } else if (moveToBackButton.equals(view)) {
            listener.onMoveExecuted(this, AnnotationZIndexMove.MOVE_TO_BACK);
        }
    }

    public void bindController(logStatus logStatus) {
    }

    public void onHidden() {
    }

    public void onShown() {
    }

    public void unbindController() {
    }

    public boolean isViewStateRestorationEnabled() {
        return false;
    }

    public interface OnMoveExecutedListener {
        void onMoveExecuted(getPrefix zIndexPropertyWidget, AnnotationZIndexMove annotationZIndexMove);
    }
}
