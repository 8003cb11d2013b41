/*
 * Reports each backspace key press to a listener while the text input keeps handling the key
 * normally. The view wraps the input connection it creates, so key events sent by the input method
 * pass through KeyInputConnection before reaching the editor.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class BackspaceAwareView(context: Context, attrs: AttributeSet? = null, private val listener: OnBackspaceListener?) : TextInputView(context, attrs) {

    /**
     * Secondary constructors drop any defStyle value and set no listener, so views built from XML
     * never report backspace.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, null)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : this(context, attrs, null)

    private class KeyInputConnection(connection: InputConnection, private val listener: OnBackspaceListener?) : InputConnectionWrapper(connection, true) {

        // Fires only on ACTION_DOWN of KEYCODE_DEL, so each down event notifies once, and the
        // event is still forwarded so the deletion happens.
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    listener?.onBackspace()
                }
            }
            return super.sendKeyEvent(event)
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // The !! throws if the parent returns no connection.
        val connection = super.onCreateInputConnection(outAttrs)!!
        return KeyInputConnection(connection, listener)
    }
}
