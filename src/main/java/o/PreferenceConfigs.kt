/*
 * Holds three callback interfaces and static helpers for PreferenceConfig. copy passes a feature
 * name and a serialized value to a fresh PreferenceConfig, with null as the last argument.
 * createPreference returns a new instance with enabled set to true. The private constructor keeps
 * the holder itself from being created.
 */
package o

import android.content.Context
import androidx.room.RoomDatabase
import java.io.File

class PreferenceConfigs private constructor() {
    interface Counter {
        fun count(): Int

        fun size(): Int

        fun getMarginStart(): Int

        fun getMarginEnd(): Int

        fun entries(): List<RoomDatabase.RemoteActionCompatParcelizer?>
    }

    interface Writer {
        fun write(context: Context?, featureNames: Array<String?>?, description: String?, file: File?, bundle: PreferenceConfig?)
    }

    interface Reader {
        fun write(bundle: String?): String?

        fun list(): Array<String?>?

        fun remove(bundle: String?)

        fun resolve(bundle: String?): String?

        fun read(bundle: String?)
    }

    companion object {
        @JvmStatic
        fun copy(context: Context?, featureName: String?, serialized: String?) {
            PreferenceConfig().copy(context, featureName, serialized, null)
        }

        @JvmStatic
        fun createPreference(): PreferenceConfig {
            return PreferenceConfig().also { it.enabled = true }
        }
    }
}
