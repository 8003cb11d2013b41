/*
 * Builds an analytics event property that, on construction, captures the current event's id and
 * pid and the analytics session id, with source fixed to "android". Setters let callers overwrite
 * pid, event id and session id afterwards. The nested ManifestParser reads this app's manifest
 * metadata and creates a GlideModule for each matching key by reflection. modules() drives the
 * lookup, instantiateModule does the reflection, and throwInstantiationError turns reflection
 * failures into RuntimeException.
 */
package o

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import app.AnalyticsSettings
import com.bumptech.glide.module.GlideModule
import common.DefaultProperty
import java.lang.reflect.InvocationTargetException

/**
 * Accessors are final, so subclasses can add behavior but cannot change how these four values are
 * stored or read.
 */
open class EventProperty : DefaultProperty(), EventPropertyProvider {
    /**
     * Has no setter, so getSource always returns the value assigned in init.
     */
    private lateinit var source: String
    private var eventId: String = ""
    private var pid: String = ""
    private var sessionId: String = ""

    /**
     * If any step below throws, the fields after it keep their empty values until a setter
     * assigns them.
     */
    init {
        try {
            source = "android"
            eventId = if (AppComponents.eventRepository().event != null) AppComponents.eventRepository().event!!.eid else ""
            // Prefer the Mixpanel pid and fall back to the plain pid when it is empty
            pid = if (AppComponents.eventRepository().event != null && AppComponents.eventRepository().event!!.mixPanelPID.isNotEmpty()) {
                AppComponents.eventRepository().event!!.mixPanelPID
            } else if (AppComponents.eventRepository().event != null) {
                AppComponents.eventRepository().event!!.pid
            } else {
                ""
            }
            // If this throws, sessionId stays empty until setSessionId is called.
            sessionId = AnalyticsSettings.getInstance().sessionId!!
        } catch (e: Exception) {
            // Any Exception is logged and swallowed, so construction still succeeds and callers
            // may see empty ids.
            AppLogger.logError("EventProperty constructor: $e")
        }
    }

    final override fun getEventId(): String {
        return eventId
    }

    final override fun getSessionId(): String {
        return sessionId
    }

    final override fun setSessionId(read: String) {
        sessionId = read
    }

    final override fun getPid(): String {
        return pid
    }

    final override fun setPid(write: String) {
        pid = write
    }

    final override fun setEventId(s: String) {
        eventId = s
    }

    final override fun getSource(): String {
        return source
    }

    @java.lang.Deprecated
    class ManifestParser(private val context: Context) {

        /**
         * A missing class becomes IllegalArgumentException, and any constructor or access failure
         * becomes RuntimeException through throwInstantiationError.
         */
        private fun instantiateModule(className: String): GlideModule {
            val clazz: Class<*>
            try {
                clazz = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            // Each catch below throws, so past this block module holds the new instance and is not
            // null.
            var module: Any? = null
            try {
                module = clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwInstantiationError(clazz, e)
            }

            // Rejects a class that loads and constructs but does not implement GlideModule.
            if (module !is GlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }

            return module
        }

        /**
         * Always throws. Its Unit return type is why module must stay nullable above.
         */
        private fun throwInstantiationError(clazz: Class<*>, e: Exception) {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        /**
         * Returns an empty list when the manifest has no metadata. Result order follows the
         * Bundle's key set.
         */
        fun modules(): List<GlideModule> {
            val modules = ArrayList<GlideModule>()
            try {
                val appInfo = context.packageManager
                        .getApplicationInfo(
                                context.packageName, PackageManager.GET_META_DATA)
                if (appInfo.metaData == null) {
                    return modules
                }

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    val metaData: Bundle? = appInfo.metaData
                }

                // Keys are class names. Only entries whose value equals the exact string
                // "GlideModule" are built, and one bad entry aborts the whole call.
                for (key in appInfo.metaData!!.keySet()) {
                    val value = appInfo.metaData!!.get(key)
                    if (GLIDE_MODULE_VALUE == value) {
                        modules.add(instantiateModule(key))
                        Log.isLoggable(TAG, Log.DEBUG)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Raised if the package manager cannot find this app's own package.
                throw RuntimeException("Unable to find metadata to parse GlideModules", e)
            }

            return modules
        }

        companion object {
            private val TAG = "ManifestParser"
            private val GLIDE_MODULE_VALUE = "GlideModule"
        }
    }
}
