/*
 * Base presenter for navigation screens whose fragment supports filtering; it hands the fragment,
 * document and view to its superclass constructor and leaves applying filters to subclasses.
 */
package common;

import android.view.View;

import com.prirero.android.fragments.FilterableNavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.NavDoc;

public abstract class FilterNavEvent<ND extends NavDoc, F extends FilterableNavFragment> extends o.BaseNavPresenter<ND, F> {

    protected FilterNavEvent(F fragment, ND doc, View view) {
        super(fragment, doc, view);
    }


    /**
     * Applies the given filters.
     *
     * @param docFilters The filters values.
     */
    public abstract void applyFilters(FiltersDocument docFilters);
}
