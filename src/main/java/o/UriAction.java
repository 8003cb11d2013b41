/*
 * Action of type URI that holds a uri string, which may be null. Equality, hash and text form use
 * only the uri.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;

public final class UriAction extends Action {
    public final String uri;

    /**
     * This constructor calls the base class's no-argument constructor instead of passing an action
     * list.
     */
    public UriAction(String str) {
        this.uri = str;
    }

    @Override
    public final ActionType getType() {
        return ActionType.URI;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriAction)) {
            return false;
        }
        UriAction uriAction = (UriAction) obj;
        String str = this.uri;
        String str2 = uriAction.uri;
        // Null-aware comparison: two null uris are equal, while a null uri and a non-null uri are
        // not.
        if (str != null) {
            z = str.equals(str2);
        } else if (str2 != null) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        String str = this.uri;
        // A null uri hashes to 0, which fits equals treating all null uris as equal.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = v.a("UriAction{uri='");
        sb.append(this.uri);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public UriAction(String str, List<Action> list) {
        super(list);
        this.uri = str;
    }
}
