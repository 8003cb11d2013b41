package common

import o.AppLogger

/** The app's crash state: the saved crash log ([crashData]), re-read by [refresh], and whether it still waits to be reported ([isDirty]). */
class CrashHandler(private val repository: CrashLogDeserializer) {

    var crashData: String? = null
        private set

    var isDirty: Boolean = false

    /** Takes [data] as the crash data, or the saved crash log when it is null. */
    fun refresh(data: String?) {
        crashData = data ?: repository.read()
    }

    fun log(message: String) {
        AppLogger.log(message)
        repository.append(message)
    }
}
