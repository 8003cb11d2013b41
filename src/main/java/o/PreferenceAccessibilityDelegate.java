/*
 * Gives each item of a RecyclerView that shows preferences an accessibility delegate. The delegate
 * first applies the parent class's item behavior, then lets the Preference at that view's adapter
 * position add to the node info. Only adapters of type PreferenceListAdapter get the extra step.
 * Accessibility actions pass to the parent unchanged.
 */
package o;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

public final class PreferenceAccessibilityDelegate extends RecyclerAccessibilityDelegate {
    final RecyclerView recyclerView;
    /**
     * Captures the parent's item delegate while fields are initialized. The explicit super call
     * matters because getItemDelegate is overridden below and would otherwise return this class's
     * own delegate.
     */
    final AccessibilityDelegateCompat superDelegate = super.getItemDelegate();
    final AccessibilityDelegateCompat delegate = new AccessibilityDelegateCompat() {
        @Override
        public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityInfo accessibilityInfo) {
            PreferenceAccessibilityDelegate.this.superDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityInfo);
            // getChildAdapterPosition can return -1 for a view without a bound position. The
            // bounds test below keeps such views, and positions past the end of the list, from
            // indexing preferences.
            int childAdapterPosition = PreferenceAccessibilityDelegate.this.recyclerView.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = PreferenceAccessibilityDelegate.this.recyclerView.getAdapter();
            if (adapter instanceof PreferenceListAdapter) {
                PreferenceListAdapter preferenceAdapter = (PreferenceListAdapter) adapter;
                Preference preference = null;
                if (childAdapterPosition >= 0 && childAdapterPosition < preferenceAdapter.getItemCount()) {
                    preference = preferenceAdapter.preferences.get(childAdapterPosition);
                }
                if (preference != null) {
                    preference.RemoteActionCompatParcelizer(accessibilityInfo);
                }
            }
        }

        @Override
        public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
            // No preference-specific handling here: every action is left to the parent delegate.
            return PreferenceAccessibilityDelegate.this.superDelegate.performAccessibilityAction(view, action, bundle);
        }
    };

    public PreferenceAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return this.delegate;
    }
}
