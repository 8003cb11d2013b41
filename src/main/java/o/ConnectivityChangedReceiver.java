/*
 * Listens for connectivity-change broadcasts and, while SessionHolder holds a session, hands each
 * one to a ConnectivityCheckTask, which compares the live state against this receiver's connected
 * flag and the static connectionName and reports changes back through the static notify methods.
 * connectionName is shared by every instance, connected is per receiver.
 */
package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChangedReceiver extends BroadcastReceiver {
    Listener listener;
    /**
     * The check task compares each new reading against this value to detect a transition.
     */
    public boolean connected = NetworkState.isConnected();
    public static String connectionName = "";

    // Reads the application instance when the class is loaded.
    static {
        App app = App.instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is matched case-insensitively, and broadcasts without an action are ignored.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
            // With no session no check runs, so connected and connectionName keep their old
            // values.
            if (SessionHolder.getInstance().session != null) {
                new ConnectivityCheckTask(this).execute(new Void[0]);
            }
        }
    }

    public ConnectivityChangedReceiver(Listener listener) {
        this.listener = listener;
    }

    static boolean isConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) App.instance.getSystemService(
                Context.CONNECTIVITY_SERVICE
        )).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    static void notifyNetworkChanged(ConnectivityChangedReceiver receiver, String networkName) {
        // A null listener makes the notification a no-op.
        Listener listener = receiver.listener;
        if (listener != null) {
            listener.onNetworkChanged(networkName);
        }
    }

    static void notifyConnectionChanged(ConnectivityChangedReceiver receiver) {
        Listener listener = receiver.listener;
        if (listener != null) {
            listener.onConnectionChanged();
        }
    }

    static void onConnected() {}

    static void onDisconnected() {}

    public static class Listener {
        public void onNetworkChanged(String networkName) {}

        public void onConnectionChanged() {}
    }
}
