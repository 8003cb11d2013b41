/*
 * Callable that, when run, hands the context and uri to ik.a with their labels, then returns what
 * m4.a.a yields for them.
 */
package o

import android.content.Context
import android.net.Uri
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.m4
import java.io.IOException
import java.util.concurrent.Callable

class ImageLoadTask(private val context: Context, private val uri: Uri) : Callable<Any?> {
  @Throws(IOException::class)
  override fun call(): Any? {
    ik.a(context, "context")
    ik.a(uri, "imageUri")

    return m4.a.a(context, uri)
  }
}
