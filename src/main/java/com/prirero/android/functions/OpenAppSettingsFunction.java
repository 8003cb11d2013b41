/*
 * Navigates the calling fragment's host controller along the to_fragment_settigns action to the
 * settings screen, passing no arguments, nav options or navigator extras.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.acura.travelhq.R;

public class OpenAppSettingsFunction extends PrireRoFunction {

    protected static final String TAG = "OpenAppSettingsFunction";

    @Override
    public void execute(Fragment frg) {


        NavController navController = NavHostFragment.findNavController(frg);
        navController.navigate(R.id.to_fragment_settigns, null, null, null);
    }

}
