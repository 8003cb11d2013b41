package com.prirero.android.legalrequirements

import java.io.File
import java.io.InputStream

/** Writes all of [inputStream] into this file (replacing it) and closes the stream. */
fun File.copyInputStreamToFile(inputStream: InputStream) {
    inputStream.use { input -> outputStream().use { input.copyTo(it) } }
}
