package common;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prirero.android.models.navdoc.NavDoc;

import o.NavPageBase;

/**
 * The page object ("nav view") of a nav-doc screen that shows its doc in the root view the fragment inflated
 * (DocumentNavView); a page may give the screen a decoration drawn around its content.
 */
public abstract class NavDocView<ND extends NavDoc, F extends Fragment> extends NavPageBase<ND, F> {

    /** What a page draws around its content; a page without one returns null from {@link #createDecoration()}. */
    public interface Decoration {
    }

    protected NavDocView(F fragment, ND navDoc, ViewGroup rootView) {
        super(fragment, navDoc, rootView);
    }

    public abstract Decoration createDecoration();

    @Override
    public ViewHolder viewHolder() {
        return new ViewHolder(rootView());
    }
}
