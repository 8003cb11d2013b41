/*
 * Stores the branding map as JSON in the branding preferences, together with a deadline after
 * which it should be refreshed. Any failure, such as a serialization error, is reported and
 * swallowed, and the earlier values stay in place.
 */
package o

import com.prirero.android.utils.ObjectMapperFactory

class SaveBrandingJob(
    private val branding: Map<String, Any?>,
) {
    fun run() {
        try {
            val brandingJson = ObjectMapperFactory.getMapper().writeValueAsString(this.branding)
            val sharedPreferences = BrandingStore.preferences
            val editor = sharedPreferences.edit()
            editor.putString("tr.tree.branding", brandingJson)
            // the stored branding is due for a refresh after one week
            editor.putLong(
                "tr.tree.branding.refresh",
                System.currentTimeMillis() + 604800000L,
            )
            // apply writes asynchronously, so the values may reach disk after run returns.
            editor.apply()
        } catch (throwable: Throwable) {
            AppLogger.reportThrowable(throwable)
        }
    }
}
