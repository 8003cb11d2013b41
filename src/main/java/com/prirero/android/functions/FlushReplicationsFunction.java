/*
 * Turns replication off by disabling the shared ReplicationManager; the fragment argument is not
 * used.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import common.ReplicationManager;

public class FlushReplicationsFunction extends PrireRoFunction {
    @Override
    public void execute(Fragment frg) {
        ReplicationManager.getInstance().setEnabled(false);
    }
}
