/*
 * Holds app branding as a string-keyed map, read from a raw resource or refreshed in a coroutine
 * from a cached preference or a network fetch. Both lateinit fields must be assigned before
 * refreshBranding runs. Each refresh merges the new entries over the current LiveData value,
 * passes the merged map to ThemeHelper, then stores the new entries.
 */
package o

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.R
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object BrandingStore {
    lateinit var preferences: SharedPreferences
    lateinit var branding: Branding

    val brandingFlag = MutableLiveData<Map<String, Any>>()
    private fun brandingOrEmpty() = brandingFlag.value ?: emptyMap()

    /**
     * A failure to open or parse the resource is logged and gives an empty map instead of
     * throwing.
     */
    fun loadBrandingFromRaw(resources: Resources) = runCatching {
        resources.openRawResource(R.raw.branding).run {
            ObjectMapperFactory.getMapper()
                .readValue<Map<String, Any>>(this, object : TypeReference<Map<String, Any>>() {})
        }
    }.getOrElse { it: Throwable ->
        AppLogger.log(it)
        emptyMap()
    }


    /** The refresh's job: the universal login page waits for it before it leaves. */
    fun refreshBranding() =
        AppCoroutines.scope.launch {

            // The cached branding is used until the stored refresh time has passed
            val newBranding = if (
                System.currentTimeMillis() < preferences.getLong("tr.tree.branding.refresh", 0L)
            ) {
                loadCachedBranding()
            } else {
                // Only a successful fetch runs SaveBrandingJob; an Error or any other result gives
                // an empty map.
                when (val response = branding.fetch()) {
                    is NetworkResult.Success -> response.data.also { SaveBrandingJob(it).run() }
                    is NetworkResult.Error -> {
                        AppLogger.log(response.exception)
                        emptyMap()
                    }

                    else -> emptyMap()
                }
            }

            // New keys win: current {a=1} merged with new {a=2, b=3} gives {a=2, b=3}, and an
            // empty new map leaves the value unchanged.
            brandingFlag.value = mergeMaps(brandingOrEmpty(), newBranding)
            ThemeHelper.getInstance().setBranding(brandingOrEmpty())
            // Runs after the merge, so the stored JSON holds only the new entries, not the merged
            // map.
            saveBranding(newBranding)
        }

    private suspend fun mergeMaps(first: Map<String, Any>, second: Map<String, Any>) = withContext(
        Dispatchers.IO
    ) {
        first + second
    }

    private suspend fun saveBranding(branding: Map<String, Any>) = withContext(Dispatchers.IO) {
        preferences.edit()
            .putString("tr.tree.branding", ObjectMapperFactory.getMapper().writeValueAsString(branding))
            .apply()
    }

    private suspend fun loadCachedBranding() = withContext(Dispatchers.IO) {
        runCatching {
            // A missing value becomes an empty string; any read or parse failure is logged and
            // returns an empty map.
            preferences.getString("tr.tree.branding", "") ?: ""
        }.mapCatching {
            ObjectMapperFactory.getMapper().readValue<Map<String, Any>>(
                it, object : TypeReference<Map<String, Any>>() {}
            )
        }.getOrElse { it: Throwable ->
            AppLogger.log(it)
            mapOf()
        }
    }
}
