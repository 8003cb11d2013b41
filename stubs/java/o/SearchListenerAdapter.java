/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import common.SearchResult;
import java.util.List;

/** Told what the search view finds; each method does nothing unless overridden. */
public class SearchListenerAdapter {
    public void onSearchCleared() {
    }

    public void onSearchResultSelected(SearchResult searchResult) {
    }

    public void onMoreSearchResults(List<SearchResult> searchResults) {
    }
}
