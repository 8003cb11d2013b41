/*
 * Ignores the emitted value and calls the static
 * AbstractPdfSearchView.RemoteActionCompatParcelizer method on each accept.
 */
package o;

import com.pspdfkit.ui.search.AbstractPdfSearchView;

public final class SearchViewResetConsumer implements io.reactivex.functions.Consumer {
    @Override
    public final void accept(Object obj) throws Exception {
        AbstractPdfSearchView.RemoteActionCompatParcelizer();
    }
}
