package com.prirero.android.lock.app.show;

import androidx.fragment.app.DialogFragment;

public class ShowLockFragment extends DialogFragment {
    public static ShowLockFragment newInstance() {
        return new ShowLockFragment();
    }
}
