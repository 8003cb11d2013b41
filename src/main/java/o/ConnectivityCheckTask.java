/*
 * Re-reads connectivity for a receiver, records name and connection changes in its flags and logs
 * the result; onSuccess then turns those flags into one onConnectionChanged call, so it relies on
 * doInBackground having run first on the same instance.
 */
package o;

final class ConnectivityCheckTask extends BackgroundTask {
    private ConnectivityChangedReceiver receiver;
    private boolean nameChanged = false;
    private boolean connectedNow = false;

    ConnectivityCheckTask(ConnectivityChangedReceiver connectivityChangedReceiver) {
        this.receiver = connectivityChangedReceiver;
    }

    @Override
    public final void doInBackground() {
        boolean wasConnected = receiver.connected;
        // The old value is kept so a transition can still be detected after the receiver's flag is
        // overwritten.
        receiver.connected = ConnectivityChangedReceiver.isConnected();
        if (receiver.connected) {
            String connectionName = NetworkState.getConnectionName();
            if (!ConnectivityChangedReceiver.connectionName.equals(connectionName)) {
                ConnectivityChangedReceiver.connectionName = connectionName;
                nameChanged = true;
                ConnectivityChangedReceiver.notifyNetworkChanged(receiver, connectionName);
            }
        }
        // Example: connected before, nothing now: onDisconnected, setConnected(false),
        // connectedNow stays false, and the log names the previous network.
        if (wasConnected != receiver.connected) {
            if (receiver.connected) {
                connectedNow = true;
                ConnectivityChangedReceiver.onConnected();
            } else {
                ConnectivityChangedReceiver.onDisconnected();
            }
            NetworkState.setConnected(Boolean.valueOf(receiver.connected));
        }
        AppLog.log("ConnectivityChangedReceiver", (receiver.connected ? "Obtained" : "Lost") + " connection to " + ConnectivityChangedReceiver.connectionName);
    }

    @Override
    public final void onSuccess() {
        // A lost connection alone sets neither flag.
        if (nameChanged || connectedNow) {
            ConnectivityChangedReceiver.notifyConnectionChanged(receiver);
        }
    }
}
