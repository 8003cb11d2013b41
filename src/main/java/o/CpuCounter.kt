/*
 * CpuCounter counts processor cores by listing the sysfs directory entries named cpu followed by
 * digits, so cpu0 through cpu7 gives 8. It also holds a mutable MagnifierItem list.
 */
package o

import android.os.StrictMode
import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

class CpuCounter {

    val magnifierItems: MutableList<MagnifierItem> = ArrayList()

    companion object {
        // Counts the cpuN entries in sysfs, at least 1
        @JvmStatic
        fun cpuCount(): Int {
            var dirs: Array<File>? = null

            // Listing sysfs is a disk read on the calling thread, so StrictMode is relaxed here
            // and restored in the finally block even when the listing throws.
            val oldPolicy = StrictMode.allowThreadDiskReads()
            try {
                val dir = File("/sys/devices/system/cpu/")
                val cpuFilter = Pattern.compile("cpu[0-9]+")
                dirs = dir.listFiles(FilenameFilter { _, fileName -> cpuFilter.matcher(fileName).matches() })
            } catch (t: Throwable) {
                // ignored
            } finally {
                StrictMode.setThreadPolicy(oldPolicy)
            }

            // If listFiles returns null or the call threw, dirs is null and the count becomes 1.
            return maxOf(1, dirs?.size ?: 0)
        }


        }



}
