/*
 * Creates a session from a context, an invitation UUID and parameters, reporting completion
 * asynchronously.
 */
package o;

import android.content.Context;

import java.util.UUID;

public interface SessionProvider {
    AsyncResult<Void> createSession(Context context, UUID invitationId, SessionParameters parameters);
}
