/*
 * A session row binder whose row theme comes from the global theme for this row type. It combines
 * the base row theme with any session-type override from the row config.
 */
package o;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseSessionRowInfo;

public class SessionRowBinder<H extends SessionRowBinder.ViewHolder, I extends BaseSessionRowInfo>
        extends BaseSessionRowBinder<H, I> {
    @Override
    protected final JsonNode resolveRowTheme() {
        // The row type serves both as the theme row key and as the source of the session type
        // whose override is looked up.
        return ThemeHelper.get().getTheme().getRow(getRowType(), getBaseRowTheme(), getRowConfig().getSessionRowThemeOverride(SessionsNavFragment.SessionType.from(getRowType())));
    }

    public static class ViewHolder
            extends BaseSessionRowBinder.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

}
