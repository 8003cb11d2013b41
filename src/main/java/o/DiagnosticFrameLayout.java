/*
 * Frame layout that checks touches before its children see them and opens a diagnostics screen
 * after three quick two-finger taps. onInterceptTouchEvent hands each event to TouchListener,
 * which counts taps in tapCount. ResetHandler clears that count 200 ms after the latest tap. On
 * the third tap the listener starts DiagnosticsActivity if the shared DiagnosticSession is already
 * signed in. Otherwise it shows a sign-in dialog whose callback, onPasswordMatched, marks the
 * session signed in and then starts the activity.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.ui.elements.DiagnosticSignInDialogFragment;

import app.DiagnosticsActivity;

import java.util.Arrays;
import java.util.List;

public class DiagnosticFrameLayout extends FrameLayout implements DiagnosticSignInDialogFragment.OnPasswordMatchedListener {
    protected static final DiagnosticSession logger = DiagnosticSession.INSTANCE;
    /**
     * Back-stack entry names whose screens ignore the gesture. Only the topmost entry is checked.
     */
    private List<String> excludedScreens = Arrays.asList("nav_document", "nav_slide");
    /**
     * Message 0 on this handler resets tapCount. TouchListener reposts it after each counted tap.
     */
    protected Handler handler = new ResetHandler();
    private TouchListener touchListener = new TouchListener();
    protected int tapCount = 0;

    public final class ResetHandler extends Handler {
        private DiagnosticFrameLayout frame;

        protected ResetHandler() {
            this.frame = DiagnosticFrameLayout.this;
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            this.frame.tapCount = 0;
        }
    }

    public final class TouchListener implements View.OnTouchListener {
        private DiagnosticFrameLayout frame = DiagnosticFrameLayout.this;

        protected TouchListener() {
        }

        @Override // android.view.View.OnTouchListener
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            int pointerCount = motionEvent.getPointerCount();
            // Only an event whose raw, unmasked action code equals 6 and that has exactly two
            // pointers counts. Every other event passes through without interception.
            if (action != 6 || pointerCount != 2) {
                return false;
            }
            if (view.getContext() instanceof PrireRoActivity) {
                FragmentManager supportFragmentManager = ((PrireRoActivity) view.getContext()).getSupportFragmentManager();
                int backStackSize = 0;
                // An empty back stack, or a top entry outside the excluded list, lets the tap
                // count.
                if (supportFragmentManager.getBackStackEntryCount() > 0) {
                    backStackSize = supportFragmentManager.getBackStackEntryCount();
                    String entryName = supportFragmentManager.getBackStackEntryAt(backStackSize - 1).getName();
                    if (this.frame.excludedScreens.contains(entryName)) {
                        return false;
                    }
                }
            }
            // The third two-finger tap before the counter resets opens the diagnostics
            if (this.frame.tapCount == 2) {
                // tapCount is not reset here. The reset posted by the previous tap clears it, so a
                // further tap inside that window reopens the screen.
                if (!DiagnosticFrameLayout.logger.isSignedIn()) {
                    DiagnosticFrameLayout diagnosticFrameLayout = this.frame;
                    FragmentManager supportFragmentManager2 = ((PrireRoActivity) diagnosticFrameLayout.getContext()).getSupportFragmentManager();
                    FragmentTransaction lockFragmentTransaction = supportFragmentManager2.beginTransaction();
                    // Any dialog already shown under this tag is removed in the same transaction,
                    // so only one sign-in dialog is shown.
                    Fragment findFragmentByTag = supportFragmentManager2.findFragmentByTag("diagnostic_sign_in_dialog");
                    if (findFragmentByTag != null) {
                        lockFragmentTransaction.remove(findFragmentByTag);
                    }
                    DiagnosticSignInDialogFragment.newInstance(diagnosticFrameLayout).show(lockFragmentTransaction, "diagnostic_sign_in_dialog");
                } else {
                    Context context = this.frame.getContext();
                    context.startActivity(new Intent(context, DiagnosticsActivity.class));
                }
                return true;
            }
            this.frame.tapCount++;
            // Removing the pending reset before reposting restarts the 200 ms window. Taps at 0,
            // 150 and 300 ms reach the third tap, while a 250 ms gap resets the count to 0 first.
            this.frame.handler.removeMessages(0);
            this.frame.handler.sendEmptyMessageDelayed(0, 200);
            return true;
        }
    }

    public DiagnosticFrameLayout(Context context) {
        super(context);
    }

    public DiagnosticFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DiagnosticFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // A counted tap returns true, which takes the gesture away from the children. The root
        // view's context is used for the back-stack check.
        if (this.touchListener.onTouch(getRootView(), motionEvent)) {
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // com.prirero.android.ui.elements.DiagnosticSignInDialogFragment.OnPasswordMatchedListener
    public final void onPasswordMatched(Context context) {
        // The flag lives on the shared session, so later triple taps skip the dialog.
        logger.setSignedIn(true);
        context.startActivity(new Intent(context, DiagnosticsActivity.class));
    }
}
