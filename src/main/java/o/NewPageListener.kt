/*
 * Holds a nullable listener that is told when a new page is ready or cancelled.
 */
package o

import com.pspdfkit.document.processor.NewPage

interface NewPageListener {
	interface Listener {
		fun onNewPageReady(newPageMetaData: NewPage?)

		fun onCancelled()
	}

	fun setListener(listener: Listener?)
}
