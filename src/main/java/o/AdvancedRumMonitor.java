/*
 * Text input view that takes its text from a TextSnapshot and numbers its lines by paragraph
 * before drawing. setText(String) picks the snapshot's first text, or keeps the current text and
 * selection when that is null. onDraw rebuilds lineInfo only when the line count or the snapshot's
 * base offset has changed, and onTextChanged invalidates that cache. The remaining overrides pass
 * straight through to the superclass.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.util.List;

public class AdvancedRumMonitor extends TextInputView {

    private LineInfo lineInfo;
    private TextSnapshot textSnapshot;
    /**
     * lastLineCount and lastOffset are the cache keys onDraw compares against; both start at 0.
     */
    private int lastLineCount;
    private int lastOffset;

    public AdvancedRumMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The view asks for focus as soon as it is constructed, before it is attached.
        requestFocus();

        lineInfo = new LineInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The superclass attach runs first, then the context and this view go to
        // ViewAttachHandler.
        ViewAttachHandler.onAttached(getContext(), this);
    }

    public void setText(final String text) {
        textSnapshot = new TextSnapshot(text);
        final List<String> texts = textSnapshot.texts;

        final int lastStart;
        final int lastEnd;
        final String firstText = texts.get(0);
        // With a snapshot text the selection is reset to 0,0; without one the current selection is
        // kept so it can be restored after the text is re-set.
        if (firstText != null) {
            lastStart = 0;
            lastEnd = 0;
        } else {
            lastStart = getSelectionStart();
            lastEnd = getSelectionEnd();
        }

        // fall back to the current text when the snapshot has none
        setText(firstText != null ? firstText : getEditableText());

        int newPosition = lastStart;
        if (newPosition < 0 || newPosition > 0) {
            newPosition = 0;
        }

        // update selection position
        if (newPosition < 0 || newPosition > length()) {
            return;
        } else if (lastEnd != lastStart) {
            // A non-empty range (lastStart differs from lastEnd) is restored as a range; otherwise
            // the caret is placed at newPosition.
            setSelection(lastStart, lastEnd);
        } else {
            setSelection(newPosition);
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (textSnapshot != null) {
            // Recomputed only when the text, the line count or the snapshot's base offset
            // changes, so unchanged frames skip the scan.
            if (lastLineCount != getLineCount() || lastOffset != textSnapshot.offsets[0]) {

                lastOffset = textSnapshot.offsets[0];
                lastLineCount = getLineCount();

                int offset = lastOffset;
                final int lineCount = lastLineCount;
                final Layout layout = getLayout();
                final String text = getText().toString();
                // countStart[i] is true when layout line i ends with '\n'; newlines flags the
                // first line of each such paragraph plus the last line.
                final boolean[] countStart = new boolean[lineCount];
                lineInfo.newlines = new boolean[lineCount];
                lineInfo.lineCounts = new int[lineCount];

                if (TextUtils.isEmpty(text)) {
                    lineInfo.newlines[0] = false;
                    lineInfo.lineCounts[0] = 1;
                } else {
                    // Tag countStart locations based on \n ending location.
                    for (int i = 0; i < lineCount; i++) {
                        countStart[i] = text.charAt(layout.getLineEnd(i) - 1) == '\n';
                        if (countStart[i]) {
                            // Mark the first line after the previous \n ending
                            int idx = i - 1;
                            while (idx >= 0 && !countStart[idx]) {
                                idx--;
                            }
                            // The backward scan stops at the previous '\n'-ending line, so idx + 1
                            // is the first line of the current paragraph; idx is -1 for the first
                            // paragraph, giving index 0.
                            lineInfo.newlines[idx + 1] = true;
                        }
                    }

                    lineInfo.newlines[lineCount - 1] = true;

                    // Running paragraph number for each line
                    for (int i = 0; i < lineInfo.newlines.length; i++) {
                        if (lineInfo.newlines[i]) {
                            offset += 1;
                        }
                        lineInfo.lineCounts[i] = offset;
                    }
                }
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // An edit can move the newlines without changing the line count: recompute at the next draw.
        lastLineCount = -1;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return super.onTextContextMenuItem(id);
    }
}
