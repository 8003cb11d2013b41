package common;

/** The details of a search event: the search-mode flag (sent as is_old_agenda). */
public class SearchProperty extends DefaultProperty {
    public boolean isOldAgenda;

    public final void setSearchMode(boolean searchMode) {
        this.isOldAgenda = searchMode;
    }
}
