package o

import java.security.SecureRandom

/**
 * The app lock's reset code for one recovery e-mail: a fresh random code for this device's user. Stored as
 * `userId;code` (its [toString]), which ResetAppCode reads back when the reset link comes in.
 */
class RecoveryState(
    val userId: String = sample.instance.getUdidOrKey(),
    val code: String = newCode()
) {
    override fun toString(): String = "$userId;$code"

    private companion object {
        private val random = SecureRandom()
        fun newCode(): String = (1..8).map { "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ"[random.nextInt(34)] }.joinToString("")
    }
}
