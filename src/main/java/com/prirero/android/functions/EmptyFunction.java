package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

/** The function of a target that names none (unknown action, or a handler that could not be made): does nothing. */
public class EmptyFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
    }
}
