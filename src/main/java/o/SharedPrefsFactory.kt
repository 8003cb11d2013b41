package o

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/** Makes the encrypted preferences of one name (key names AES256-SIV, values AES256-GCM; master key in the Android keystore). */
object SharedPrefsFactory {

    @JvmStatic
    fun create(name: String): SharedPreferences {
        val context = sample.current().applicationContext
        val mainKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return EncryptedSharedPreferences.create(
            context,
            name,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
