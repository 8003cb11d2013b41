/*
 * GOTO_REMOTE action that names a PDF path and a page index and passes its list of follow-up
 * actions to BaseAction. Equality, hashing and toString use only the path and page.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;
import java.util.Objects;

public final class GoToRemoteAction extends BaseAction {
    public final String pdfPath;
    public final int pageIndex;

    @Override
    public final ActionType getType() {
        return ActionType.GOTO_REMOTE;
    }

    public GoToRemoteAction(String str, int i, List<BaseAction> list) {
        super(list);
        this.pdfPath = str;
        this.pageIndex = i;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoToRemoteAction)) {
            return false;
        }
        GoToRemoteAction goToRemoteAction = (GoToRemoteAction) obj;
        // Two actions with the same path and page are equal even if their follow-up lists differ;
        // Objects.equals lets two null paths match.
        if (this.pageIndex != goToRemoteAction.pageIndex || !Objects.equals(this.pdfPath, goToRemoteAction.pdfPath)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields equals compares, keeping equal actions' hashes equal.
        return Objects.hash(new Object[]{this.pdfPath, Integer.valueOf(this.pageIndex)});
    }

    @Override
    public final String toString() {
        // Example: path "a.pdf", page 2 gives GoToRemoteAction{pdfPath='a.pdf', pageIndex=2}.
        return "GoToRemoteAction{pdfPath='" + this.pdfPath + '\'' + ", pageIndex=" + this.pageIndex + '}';
    }
}
