/*
 * Robolectric tests drive the app's account model and activation API from ServiceLocator while a
 * StubServer runs; a fresh server starts before each test and closes after it. Every call returns
 * LiveData. The helper await watches it, pumps the main looper until a non-Loading value appears,
 * and success casts that value to Success. The tests then inspect server.data, the stub's stored
 * JSON, to confirm side effects such as a revoked token or a pending password reset.
 */
package com.prirero.android.act

import android.os.Looper
import androidx.lifecycle.LiveData
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.account.DsPrireRoAccountExistsResponse
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.activation.data.DsAccountLoginPasswordRecoveryResponse
import com.prirero.android.activation.data.DsAccountLoginRecoveryResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.result.NetworkResult
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Accounts (sign-up, sign-in, invitation tokens, passwords) through the app's account and password models. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
    }

    @After
    fun tearDown() = server.close()

    /** The first state after Loading, as the presenters observe it. */
    private fun <T> await(data: LiveData<out NetworkResult<T>>): NetworkResult<T> {
        var result: NetworkResult<T>? = null
        // Loading values are skipped, so result becomes non-null only when a Success or Error
        // arrives.
        data.observeForever { if (it !is NetworkResult.Loading) result = it }
        // If nothing but Loading arrives within 10 seconds, the loop stops and the result!! below
        // throws, failing the test.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // Under Robolectric the observer fires only when the main looper runs its queued
            // tasks, so without this idle the loop would just sleep until the deadline.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    /**
     * An Error result fails the test here with a ClassCastException, not an assertion message.
     */
    private fun <T> success(data: LiveData<out NetworkResult<T>>): T = (await(data) as NetworkResult.Success<T>).data

    @Test
    fun signUpThenSignInGivesTheAccountsTokenWhichCanBeRevoked() {
        val accounts = ServiceLocator.accountDataModel()
        val email = "ada@example.org"
        assertFalse(success<DsPrireRoAccountExistsResponse>(accounts.checkExists(email, "demobrand", "demobrand")).exists)
        assertTrue(success<DsAccountLoginSignUpResponse>(accounts.signUp(email, "s3cret-Pass", "demobrand", "demobrand")).ok)
        assertTrue(success<DsPrireRoAccountExistsResponse>(accounts.checkExists(email, "demobrand", "demobrand")).exists)
        // A second sign-up for an address that already has an account answers ok = false, even
        // with a different password.
        assertFalse(success<DsAccountLoginSignUpResponse>(accounts.signUp(email, "other", "demobrand", "demobrand")).ok)

        val wrong = success<DsInvitationTokenResponse>(accounts.signIn(email, "wrong", "demobrand", "demobrand"))
        assertEquals("invalid_credentials", wrong.error)
        val signedIn = success<DsInvitationTokenResponse>(accounts.signIn(email, "s3cret-Pass", "demobrand", "demobrand"))
        assertNull(signedIn.error)
        assertTrue(signedIn.token.isNotEmpty())

        success(accounts.revokeTokenInvitation(signedIn.token))
        // A revoked token is stored as an empty token string in the stub's accounts JSON.
        assertTrue(server.data.get("accounts")!!.contains("\"token\":\"\""))
    }

    @Test
    fun aMailedPinIsExchangedForAnInvitationTokenAndAWrongPinIsAnErrorWithItsCode() {
        // Seeds the temporary token tmp-1, whose mailed PIN is 1234, for bob's address.
        server.data.put("pin_tokens", "{\"tmp-1\":{\"pin\":\"1234\",\"email\":\"bob@example.org\"}}")
        val accounts = ServiceLocator.accountDataModel()

        val wrong = await(accounts.validateTokenInvitation(EmailPinRequestData("9999", "tmp-1", emptyMap()), 0))
        // The stub's error code travels in httpCode, and its error string travels as the exception
        // message.
        assertEquals(1161, (wrong as NetworkResult.Error).httpCode)
        assertEquals("invalid_code", wrong.exception.message)

        val right = success<DsInvitationTokenResponse>(
            accounts.validateTokenInvitation(EmailPinRequestData("1234", "tmp-1", mapOf("email" to "bob@example.org")), 0))
        assertTrue(right.token.isNotEmpty())
    }

    @Test
    fun passwordsAreScoredResetAndChanged() {
        val accounts = ServiceLocator.accountDataModel()
        val passwords = ServiceLocator.activationApi()
        success(accounts.signUp("cy@example.org", "old", "demobrand", "demobrand"))

        // The stub scores "abc" at 0 and the longer mixed password at 3.
        assertEquals(0, success<DsAccountLoginPasswordCheckResponse>(passwords.checkPasswordStrength("abc")).score)
        assertEquals(3, success<DsAccountLoginPasswordCheckResponse>(passwords.checkPasswordStrength("correct-horse-9")).score)

        // Resetting the password of an address with no account answers ok = false.
        assertFalse(success<DsAccountLoginPasswordRecoveryResponse>(passwords.resetPassword("nobody@example.org", "demobrand", "demobrand")).ok)
        assertTrue(success<DsAccountLoginPasswordRecoveryResponse>(passwords.resetPassword("cy@example.org", "demobrand", "demobrand")).ok)
        val resetToken = server.data.get("password_resets")!!.substringAfter("{\"").substringBefore("\"")
        assertTrue(success<DsAccountLoginRecoveryResponse>(passwords.changePassword(resetToken, "new-Pass-1")).ok)
        // Signing in with the new password returns no error, which confirms that the change took
        // effect.
        assertTrue(success<DsInvitationTokenResponse>(accounts.signIn("cy@example.org", "new-Pass-1", "demobrand", "demobrand")).error == null)
    }
}
