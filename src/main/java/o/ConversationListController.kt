package o

import android.widget.ArrayAdapter

/**
 * A participant search list (written from o.AdapterClearAction): its result [adapter] and the search term it is
 * [applyValue]d.
 */
abstract class ConversationListController {
    abstract val adapter: ArrayAdapter<*>?

    abstract fun applyValue(value: String)

    companion object {
        @JvmStatic
        fun getAdapter(controller: ConversationListController): ArrayAdapter<*>? = controller.adapter

        @JvmStatic
        fun applyValue(controller: ConversationListController, value: String) = controller.applyValue(value)
    }
}
