package o

import android.util.Base64
import org.json.JSONObject

/** Builds the app lock's reset request (AppLockPresenter.resetPassword): its app id, token and body. */
class ViewName private constructor() {

    /** The app the reset is asked for. */
    class Config {
        fun appId(): String = sample.instance.brand()
    }

    val config = Config()

    /** The request's body: the reset token. */
    fun buildResetBody(authToken: String): JSONObject? = JSONObject().put("token", authToken)

    companion object {
        private val instance = ViewName()

        @JvmStatic
        fun getInstance(): ViewName = instance

        /** The token the server mails back in the reset link: the reset code and the account (`code;account`), Base64, with [suffix]. */
        @JvmStatic
        fun authToken(credentials: Credentials, suffix: String): String =
            Base64.encodeToString(credentials.toString().toByteArray(), Base64.NO_WRAP) + suffix
    }
}
