/*
 * Toolbar mode for a PDF text selection: it places the toolbar over the selected text and turns
 * toolbar clicks into actions on that selection. showAtSelection and onItemClicked both read the
 * selection through the public textSelectionHandler field, so that field must be set before either
 * does anything useful. Highlight, comment, redact, strikeout, underline, search and link are
 * handed to the handler. Share, copy, speak and paste are carried out here with the fragment's
 * context, and share, copy and speak also record a "perform_text_selection_action" event that
 * names the action and the page index.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.acura.travelhq.R;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.internal.e5;
import com.pspdfkit.internal.kp;
import com.pspdfkit.internal.t5;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.utils.PdfUtils;

import io.reactivex.internal.functions.Functions;

public final class TextSelectionMode extends ToolbarModeBase {

    /**
     * Assigned from outside; while it is null, showAtSelection returns early and every click not
     * handled by the base class is consumed with no action.
     */
    public TextSelectionHandler textSelectionHandler;

    public TextSelectionMode(PdfFragment pdfFragment) {
        super(pdfFragment);
    }

    @Override
    public final int getToolbarId() {
        return R.id.pspdf__text_selection_toolbar;
    }

    @Override
    public final void exitMode() {
        super.exitMode();
        // Runs kp.a() after the base exit; the paste branch repeats the same two steps.
        kp.a();
    }

    /**
     * Shows nothing unless the union of the selected text blocks overlaps the part of the page
     * that is currently visible.
     */
    public final void showAtSelection() {
        TextSelectionHandler textSelectionHandler = this.textSelectionHandler;
        if (textSelectionHandler == null || textSelectionHandler.getTextSelection() == null) {
            return;
        }
        TextSelection textSelection = this.textSelectionHandler.getTextSelection();
        if (textSelection != null && !textSelection.textBlocks.isEmpty()) {
            RectF createPdfRectUnion = PdfUtils.createPdfRectUnion(textSelection.textBlocks);
            RectF rectF = new RectF();
            fragment.getVisiblePdfRect(rectF, textSelection.pageIndex);
            // PDF rects have top above bottom, so they are flipped before intersecting.
            if (!new RectF(rectF.left, rectF.bottom, rectF.right, rectF.top).intersect(new RectF(createPdfRectUnion.left, createPdfRectUnion.bottom, createPdfRectUnion.right, createPdfRectUnion.top))) {
                return;
            }
            // The anchor is centred horizontally on the union and placed at its larger vertical
            // edge; for left 100, right 300, bottom 480 and top 500, the toolbar goes to (200,
            // 500) on that page.
            showToolbar(textSelection.pageIndex, (createPdfRectUnion.left + createPdfRectUnion.right) / 2.0f, Math.max(createPdfRectUnion.bottom, createPdfRectUnion.top));
        }
    }

    @Override
    public final boolean onItemClicked(ToolbarItem menuItem) {
        // Items that the base class handles take priority and are reported as consumed.
        if (super.onItemClicked(menuItem)) {
            return true;
        }
        TextSelectionHandler textSelectionHandler = this.textSelectionHandler;
        TextSelection textSelection = textSelectionHandler != null ? textSelectionHandler.getTextSelection() : null;
        // With no handler or no selection, the click is still reported as handled.
        if (this.textSelectionHandler == null || textSelection == null) {
            return true;
        }
        int itemId = menuItem.id;
        Context context = fragment.getContext();
        // This is the only path in this method that reports the click as unhandled.
        if (context == null) {
            return false;
        }
        if (itemId == R.id.pspdf__text_selection_toolbar_item_share) {
            // Empty text neither opens the share chooser nor records the event.
            if (!TextUtils.isEmpty(textSelection.text)) {
                String str = textSelection.text;
                if (!TextUtils.isEmpty(str)) {
                    context.startActivity(Intent.createChooser(ShareIntents.createTextShareIntent(str), null));
                }
                uf.c().a("perform_text_selection_action").a("action", "share").a("page_index", textSelection.pageIndex).a();
            }
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_copy) {
            e5.a(textSelection.text, "", context, 2132017785);
            // Copy leaves the selection mode through the handler; share and speak keep it open.
            this.textSelectionHandler.exitActiveMode();
            uf.c().a("perform_text_selection_action").a("action", "clipboard").a("page_index", textSelection.pageIndex).a();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_highlight) {
            // These annotating actions go straight to the handler, and this method records no
            // event for them.
            this.textSelectionHandler.highlightSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_instantHighlightComment) {
            this.textSelectionHandler.highlightSelectedTextAndBeginCommenting();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_redact) {
            this.textSelectionHandler.redactSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_strikeout) {
            this.textSelectionHandler.strikeoutSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_underline) {
            this.textSelectionHandler.underlineSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_speak) {
            // Passes the selected text to kp.a together with the context, then records a "tts"
            // event.
            kp.a(context, textSelection.text);
            uf.c().a("perform_text_selection_action").a("action", "tts").a("page_index", textSelection.pageIndex).a();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_search) {
            TextSelectionHandler textSelectionHandler2 = this.textSelectionHandler;
            if (textSelectionHandler2 != null) {
                textSelectionHandler2.searchSelectedText();
            }
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_link) {
            TextSelectionHandler textSelectionHandler3 = this.textSelectionHandler;
            if (textSelectionHandler3 != null) {
                textSelectionHandler3.createLinkAboveSelectedText();
            }
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_paste_annotation) {
            TextSelectionHandler textSelectionHandler4 = this.textSelectionHandler;
            if (textSelectionHandler4 != null) {
                t5 pasteManager = fragment.getInternal().getPasteManager();
                // Pasting needs a paste manager whose a() returns true; without one, the click is
                // consumed and nothing happens.
                if (pasteManager != null && pasteManager.a()) {
                    // Paste at the horizontal centre of the selection, on its top edge.
                    RectF createPdfRectUnion = PdfUtils.createPdfRectUnion(textSelection.textBlocks);
                    // Pastes on the selection's top edge, centred horizontally, so a union from
                    // left 100 to right 300 with top 500 gives (200, 500). Successes are ignored,
                    // and errors go to RxJava's handler for missing error callbacks.
                    pasteManager.a(textSelection.pageIndex, new PointF((createPdfRectUnion.left + createPdfRectUnion.right) / 2.0f, createPdfRectUnion.top)).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                    // Calls the base exitMode directly and then kp.a(), the same two steps as this
                    // class's exitMode override.
                    super.exitMode();
                    kp.a();
                }
            }
        }
        // Every listed item and every unknown item ID counts as handled.
        return true;
    }
}
