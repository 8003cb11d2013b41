/*
 * When an Android Filter finishes, passes the stored fragment to
 * NewMessageNavFragment$performSearchOnServer$1.performSearch.
 */
package o;

import android.widget.Filter;

import com.prirero.android.fragments.conversation.NewMessageNavFragment;
import com.prirero.android.fragments.conversation.NewMessageNavFragment$performSearchOnServer$1;

public final class SearchFilterListener implements Filter.FilterListener {

    private NewMessageNavFragment fragment;

    public SearchFilterListener( NewMessageNavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterComplete(int i)  {
        // The result count i is ignored, so this call runs after every filter pass, even one that
        // matched zero items.
        NewMessageNavFragment$performSearchOnServer$1.performSearch(this.fragment);
    }
}
