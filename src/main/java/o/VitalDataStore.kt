/*
 * Keeps typed values in a map keyed by VitalData. Writing null removes the key, so a stored value
 * is never null and readOrDefault falls back only when a key is missing.
 */
package o

import java.util.HashMap

internal class VitalDataStore : VitalDataAccess {

    private val values = HashMap<VitalData<*>, Any?>(3)

    override fun <T> read(key: VitalData<T>): T? = values[key] as T?
    override fun <T> readOrDefault(key: VitalData<T>, defaultValue: T?): T? {
        return values[key] as T? ?: defaultValue
    }

    override fun <T> write(key: VitalData<T>, value: T?) {
        if (value == null) {
            values.remove(key)
        } else {
            values[key] = value
        }
    }

}
