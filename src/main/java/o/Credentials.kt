/*
 * Wraps a token and a user account, and throws a RuntimeException at construction when either one
 * is null.
 */
package o

class Credentials(token: String?, userAccount: String?) {
    private val token: String
    private val userAccount: String

    init {
        if (token == null) {
            throw RuntimeException("Token is NUll!")
        }
        if (userAccount == null) {
            throw RuntimeException("UserAccount is NULL!")
        }
        this.token = token
        this.userAccount = userAccount
    }

    /**
     * For token "abc" and account "u1", this returns "abc;u1".
     */
    override fun toString(): String {
        return token + ";" + userAccount
    }
}
