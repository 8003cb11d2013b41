/*
 * Session signal listener that passes each signal's session and type, with the stored session and
 * SignalHelper, to SignalHelper.handle; data and connection are ignored.
 */
package o;

import com.opentok.android.Connection;
import com.opentok.android.Session;

public final class UserActionTrackingStrategyApi29 implements Session.SignalListener {
    private Session session;
    private SignalHelper signalHelper;

    public UserActionTrackingStrategyApi29(Session session, SignalHelper signalHelper) {
        this.session = session;
        this.signalHelper = signalHelper;
    }

    @Override
    public final void onSignalReceived(Session session, String type, String data, Connection connection) {
        SignalHelper.handle(this.session, this.signalHelper, session, type);
    }
}
