/*
 * Builds a scrollable vertical form in code, with a title for each filter of the passed
 * FiltersDocument and one check box for each of its choices. The boxes edit the filters' selected
 * choices in place, so the document itself holds the screen's state. Clear empties every selection
 * and unticks the boxes. Apply stores the same document in the previous back-stack entry's saved
 * state and pops this screen. The arguments come from filterArgs.
 */
package com.prirero.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.acura.travelhq.R;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FiltersDocument;

/**
 * The filter screen of a filterable list (to_fragment_filter): one check box per choice of each filter of the list's
 * FiltersDocument. "Apply" hands the picked choices back to the list (the previous back-stack entry's saved state
 * under FilterableNavFragment.FILTERS_KEY) and closes; "Clear" unpicks every choice.
 */
public class FilterFragment extends Fragment {
    static final String ARG_LIST_ID = "FiltersListId";
    /**
     * The document is stored as a Serializable and read back in onCreateView.
     */
    static final String ARG_FILTERS = "FiltersDocument";

    /**
     * Read again from the arguments each time the view is built.
     */
    private FiltersDocument filtersDocument;

    /** The arguments that open this screen for list [listId] with [filtersDocument]'s filters. */
    public static Bundle filterArgs(String listId, FiltersDocument filtersDocument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_LIST_ID, listId);
        bundle.putSerializable(ARG_FILTERS, filtersDocument);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        filtersDocument = args == null ? null : (FiltersDocument) args.getSerializable(ARG_FILTERS);
        // Missing arguments or a missing entry fall back to a new document, so the handlers below
        // never see null.
        if (filtersDocument == null) {
            filtersDocument = new FiltersDocument();
        }
        Context context = requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (Filter filter : filtersDocument.getAvailableFilters()) {
            TextView title = new TextView(context);
            title.setText(filter.getTitle());
            content.addView(title);
            for (String choice : filter.getChoicesName()) {
                CheckBox box = new CheckBox(context);
                box.setText(choice);
                // The initial tick comes from the document's current selection.
                box.setChecked(filter.getSelectedChoices().contains(choice));
                // The listener is attached after setChecked, so the initial tick does not add the
                // choice a second time.
                box.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        filter.getSelectedChoices().add(choice);
                    } else {
                        filter.getSelectedChoices().remove(choice);
                    }
                });
                content.addView(box);
            }
        }
        Button clear = new Button(context);
        clear.setId(R.id.label_clear);
        clear.setText(R.string.agd_filters_clear);
        clear.setOnClickListener(v -> {
            filtersDocument.clearSelectedFilters();
            // Every check box is a direct child of content, so this loop reaches all of them; each
            // untick also fires its listener, which removes a choice that is already cleared.
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof CheckBox) {
                    ((CheckBox) content.getChildAt(i)).setChecked(false);
                }
            }
        });
        content.addView(clear);
        Button apply = new Button(context);
        apply.setId(R.id.filter_apply);
        apply.setText(R.string.agd_filters_apply);
        apply.setOnClickListener(v -> apply());
        content.addView(apply);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        return scroll;
    }

    /** Hands the picked choices back to the list that opened this screen, and goes back to it. */
    void apply() {
        NavController controller = NavHostFragment.findNavController(this);
        NavBackStackEntry previous = controller.getPreviousBackStackEntry();
        // With no previous entry nothing is handed back, but the screen is still popped.
        if (previous != null) {
            // Hands back the very object the check boxes edited, picks included.
            previous.getSavedStateHandle().set(FilterableNavFragment.FILTERS_KEY, filtersDocument);
        }
        controller.popBackStack();
    }
}
