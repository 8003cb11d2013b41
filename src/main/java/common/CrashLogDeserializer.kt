package common

import android.content.Context
import java.io.File

/** The crash log repository: the lines logged while the app runs, written to the app's crash log file by [save]. */
class CrashLogDeserializer private constructor(private val file: File) {

    private val pending = ArrayList<String>()

    @Synchronized
    fun append(line: String) {
        pending.add(line)
    }

    /** Appends the pending lines to the crash log file. */
    @Synchronized
    fun save() {
        if (pending.isEmpty()) return
        file.parentFile?.mkdirs()
        file.appendText(pending.joinToString("\n", postfix = "\n"))
        pending.clear()
    }

    /** The saved crash log, null when nothing was saved. */
    fun read(): String? = file.takeIf { it.exists() }?.readText()?.takeIf { it.isNotEmpty() }

    companion object {
        @Volatile
        private var repository: CrashLogDeserializer? = null

        @JvmStatic
        fun setup(context: Context): CrashLogDeserializer =
            repository ?: synchronized(this) {
                repository ?: CrashLogDeserializer(File(context.filesDir, "crash.log")).also { repository = it }
            }

        @JvmStatic
        fun instance(): CrashLogDeserializer? = repository
    }
}
