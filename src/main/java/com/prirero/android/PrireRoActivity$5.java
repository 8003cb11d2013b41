/*
 * Adapts an Intent into NavDirections: the action id and arguments are read from the intent's
 * extras on every call, not copied at construction.
 */
package com.prirero.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavDirections;

// Navigation target taken from the extras of the launching intent.
final class PrireRoActivity$5 implements NavDirections {
    private Intent val$intent;
    
    PrireRoActivity$5(final Intent val$intent) {
        this.val$intent = val$intent;
    }
    
    @Override
    public final int getActionId() {
        // Yields -1 when the intent carries no such extra.
        return this.val$intent.getIntExtra("NAV_DIRECTIONS_ID", -1);
    }
    
    @Override
    public final Bundle getArguments() {
        return this.val$intent.getBundleExtra("NAV_DIRECTIONS_BUNDLE");
    }
}
