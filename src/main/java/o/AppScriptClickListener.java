/*
 * Click handler that passes the AppScriptInfo given at construction to
 * AppScriptHandler.access$5800 on each click.
 */
package o;

import android.view.View;

import com.prirero.android.models.AppScriptInfo;

public final class AppScriptClickListener implements View.OnClickListener {

    private AppScriptInfo scriptInfo;

    public AppScriptClickListener(AppScriptInfo scriptInfo) {
        this.scriptInfo = scriptInfo;
    }

    @Override
    public final void onClick(View view) {
        AppScriptHandler.access$5800(this.scriptInfo);
    }
}
