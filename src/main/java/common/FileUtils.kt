package common

import java.io.File
import java.io.InputStream

/** File helpers of the share flow (ShareHelper caches downloaded items with it). */
object FileUtils {
    /** Writes [stream] to [dir]/[name], closing the stream, and returns the file. */
    @JvmStatic
    fun writeStreamToFile(stream: InputStream, name: String, dir: File): File {
        val file = File(dir, name)
        stream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
