package o;

import com.prirero.android.models.NoDataPlaceholder;

/** Told when the user taps a list's no-data placeholder (PlaceholderClickListener). */
public interface PlaceholderHandler {
    void onPlaceholderClick(NoDataPlaceholder placeholder);
}
