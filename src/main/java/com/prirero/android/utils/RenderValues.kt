package com.prirero.android.utils

/**
 * The values a template (`{{name}}`) is rendered with: the values every template sees (the
 * active event, its keys, the device's IP address …, set through the companion), then the values
 * of the one rendering, which win over them.
 */
open class RenderValues @JvmOverloads constructor(values: Map<String, *>? = null) : HashMap<String, Any?>() {

    init {
        synchronized(globals) { putAll(globals) }
        values?.forEach { (key, value) -> put(key, value) }
    }

    companion object {
        private val globals = HashMap<String, Any?>()

        /** The active event, read by templates as `{{event.…}}`. */
        fun setEvent(event: Any?) = put("event", event)

        /** Values every template sees from now on. */
        fun setValues(values: Map<String, Any?>) = synchronized(globals) { globals.putAll(values) }

        /** One value every template sees from now on. */
        fun put(key: String, value: Any?) {
            synchronized(globals) { globals[key] = value }
        }
    }
}
