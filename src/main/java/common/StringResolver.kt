/*
 * Declares string lookups by key, with or without a fallback, attribute map or positional
 * parameters, alongside overloads that send map records, one of them with a sync flag, and a read
 * of the attributes.
 */
package common

interface StringResolver {
    fun fetch(key: String, defaultValue: String): String
    fun fetch(key: String): String
    fun format(key: String): String
    fun format(key: String, attributes: Map<String, Any>): String
    fun format(key: String, vararg parameters: Any): String
    fun label(key: String): String
    fun resolve(key: String, attributes: Map<String, Any>): String
    fun send(steam: String, content: String, eraser: Map<String, Any>): String
    fun send(record: Map<String, Any>)
    fun send(record: Map<String, Any>, sync: Boolean): String
    fun attributes(): Map<String, Any?>
}
