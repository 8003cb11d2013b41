package o

import androidx.compose.ui.Modifier
import com.prirero.android.domain.db.dto.DBAccount

interface DeltaHandler {

    fun resultOf(value: Long): Any

    fun setEnabled(enabled: Boolean)

    fun update(first: Long, second: Long, mode: Int)

    fun isRunning(): Boolean

    fun consume(value: Long): Long

    fun isActive(): Boolean

    fun finish(value: Long): Any

    fun node(): Modifier.Node

    /**
     * Implementations in this file report through the callback once per emitted result, so success
     * may be reported more than once.
     */
    interface TokenRevoker {

        /**
         *
         * Revokes the invitation token of the account using API
         *
         * @param account - account to get token for
         * @param callback object to handle token revoke, may be null
         *
         **/
        fun revokeToken(account: DBAccount, callback: RevokeCallback?)
    }

    interface RevokeCallback {

        /**
         *
         * Called when token successfully revoked
         *
         */
        fun onRevokeSuccess()

        /**
         *
         * Called if error occurs while revoking token
         *
         * @param errorCode - HTTP status code
         */
        fun onRevokeError(errorCode: Int?)
    }
}
