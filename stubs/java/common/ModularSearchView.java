/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.search.AbstractPdfSearchView;
import java.util.ArrayList;
import java.util.List;
import o.SearchListenerAdapter;

/**
 * The viewer's search field. The stand-in engine extracts no text from pages, so a query finds no match: the
 * listener hears the old highlights cleared and an empty result list.
 */
public class ModularSearchView extends AbstractPdfSearchView implements DocumentListener {
    private final EditText query;
    private PdfDocument document;
    private SearchListenerAdapter listener;

    public ModularSearchView(Context context) {
        super(context);
        query = new EditText(context);
        query.setHint("Search");
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        setBackgroundColor(0xFFFFFFFF);
        addView(query, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    public void setSearchViewListener(SearchListenerAdapter listener) {
        this.listener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    @Override
    public void onDocumentLoaded(PdfDocument document) {
        this.document = document;
    }

    private void search(String text) {
        if (listener == null) {
            return;
        }
        listener.onSearchCleared();
        List<SearchResult> results = new ArrayList<>();
        listener.onMoreSearchResults(results);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        query.requestFocus();
    }

    public void hide() {
        setVisibility(View.GONE);
        query.setText("");
        if (listener != null) {
            listener.onSearchCleared();
        }
    }

    public boolean isDisplayed() {
        return getVisibility() == View.VISIBLE;
    }
}
