package o

import com.pspdfkit.document.processor.NewPage as NewPageSpec

interface NewPageListener {
	interface Listener {
		/**
		 * The spec is nullable, so receivers must handle a missing page spec.
		 */
		fun onNewPageReady(newPageMetaData: NewPageSpec?)

		fun onCancelled()
	}

	fun setListener(listener: Listener?)
}
