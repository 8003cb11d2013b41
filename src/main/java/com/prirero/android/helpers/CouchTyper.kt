/*
 * Converts loosely typed values, such as theme settings, into Booleans, numbers, strings, lists
 * and maps, and builds a TypeSpec from a few mutable fields. The private parse helpers throw
 * NumberFormatException. The as... wrappers catch it, log a warning through AppLogger under the
 * tag CouchTyper, and return null or a default instead. toTypeSpec copies the fields into one
 * TypeSpec.Builder held by the object, so repeated calls reuse that builder.
 */
package com.prirero.android.helpers

import android.annotation.SuppressLint
import o.AppLogger
import common.TypeSpec

@SuppressLint("LogNotTimber")
class CouchTyper {

    var isEnabled: Boolean = false
    var id: Int = -1
    var name: String? = null
    var isLocal: Boolean = false
    var isCached: Boolean = false

    /**
     * Shared across toTypeSpec calls, and each call rewrites the six properties it uses before
     * build.
     */
    val builder = TypeSpec.Builder()

    /**
     * A non-null name wins, and id is then sent as -1 whatever the id field holds. With name null,
     * id is sent and name is cleared. isSticky is always false.
     */
    fun toTypeSpec(): TypeSpec {
        val nm = name
        builder.isEnabled = isEnabled
        builder.isSticky = false
        if (nm != null) {
            builder.name = nm
            builder.id = -1
            builder.isLocal = isLocal
            builder.isCached = isCached
        } else {
            builder.id = id
            builder.name = null
            builder.isLocal = isLocal
            builder.isCached = isCached
        }
        return builder.build()
    }

    public companion object {
        private val TAG = "CouchTyper"

        /**
         * Strings go through parseBoolean, which ignores case and treats anything but "true" as
         * false, so "TRUE" gives true and "yes" gives false. Other types, such as Int, are logged
         * and give null.
         */
        fun asBoolean(data: Any?): Boolean? {
            if (data == null) return null

            if (data is Boolean) return data

            if (data is String) return java.lang.Boolean.parseBoolean(data)

            AppLogger.logWarning(TAG, "Can't convert raw object to Boolean : " + data)

            return null
        }

        fun asBoolean(data: Any?, def: Boolean) = asBoolean(data) ?: def

        fun asFloatOrNull(data: Any?): Float? {
            if (data == null) return null

            return try {
                return parseFloat(data)
            } catch (ex: NumberFormatException) {
                AppLogger.logWarning(TAG, "Can't convert raw object to Float : " + data, ex)

                null
            }
        }

        /** A theme's number setting (such as the sponsors' margin_top) read as a float. */
        @JvmStatic
        fun parse(data: String): Float = asFloat(data)

        /**
         * Both null and unparsable input give 1f, but only the unparsable case is logged. For
         * example, "2.5" gives 2.5f and "abc" gives 1f.
         */
        fun asFloat(data: Any?): Float {
            if (data == null) return 1f

            try {
                return parseFloat(data)
            } catch (ex: NumberFormatException) {
                val def = 1f

                AppLogger.logWarning(TAG, "Can't convert raw object to float : $data; use default value: $def", ex)

                return def
            }
        }

        @Throws(NumberFormatException::class)
        private fun parseFloat(data: Any?): Float {
            if (data == null) {
                throw NumberFormatException("Object to parse is null")
            }

            // Float is matched before Number, so it is returned unchanged. Other Number types,
            // such as Int or Double, go through toFloat.
            when (data) {
                is Float -> return data
                is String -> return java.lang.Float.valueOf(data)
                is Number -> return data.toFloat()
                else -> {
                    throw NumberFormatException("Raw object can't be converted to float: $data")
                }
            }
        }


        @Throws(NumberFormatException::class)
        private fun parseLong(data: Any?): Long {
            if (data == null) {
                throw NumberFormatException("Object to parse is null")
            }

            // Strings must be whole numbers, so "1.5" makes toLong throw NumberFormatException,
            // while a Double of 1.9 is cut to 1 by Number.toLong.
            when (data) {
                is Long -> return data
                is String -> return data.toLong()
                is Number -> return data.toLong()
                else -> throw NumberFormatException("Raw object can't be converted to long: $data")
            }
        }

        fun asLongOrNull(data: Any?): Long? {
            if (data == null) return null

            try {
                return parseLong(data)
            } catch (ex: NumberFormatException) {
                AppLogger.logWarning(TAG, "Can't convert raw object to Long : " + data, ex)
            }

            return null
        }

        fun asLong(data: Any?, def: Long): Long {
            if (data == null) return def

            try {
                return parseLong(data)
            } catch (ex: NumberFormatException) {
                AppLogger.logWarning(TAG, "Can't convert raw object to long : $data; use default value: $def", ex)
            }

            return def
        }

        fun asIntOrNull(data: Any?): Int? {
            if (data == null) return null

            try {
                // toInt keeps only the low 32 bits, so a Long of 4294967297 becomes 1 rather than
                // failing.
                return parseLong(data).toInt()
            } catch (ex: NumberFormatException) {
                AppLogger.logWarning(TAG, "Can't convert raw object to Integer : " + data, ex)
            }

            return null
        }

        fun asInt(data: Any?, def: Int): Int {
            if (data == null) return def

            try {
                return parseLong(data).toInt()
            } catch (ex: NumberFormatException) {
                AppLogger.logWarning(TAG, "Can't convert raw object to int : $data; use default value: $def", ex)
            }

            return def
        }

        fun asString(data: Any?): String = data?.toString() ?: ""

        /**
         * A non-list value is wrapped as a one-element list. Element types are not checked, so a
         * wrong T fails only where an element is used.
         */
        fun <T> asList(data: Any?): List<T> {
            @Suppress("UNCHECKED_CAST")
            if (data == null) return emptyList()
            else if (data is List<*>) return data as List<T>
            else return listOf(data) as List<T>
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> asFirst(data: Any?): T {
            // Takes the first element of a list, so an empty list throws
            // IndexOutOfBoundsException.
            if (data is List<*>) return data[0] as T
            return data as T
        }

        fun <K, V> asMap(data: Any?, on: FAIL): Map<K, V>? {
            if (data == null) return null

            try {
                // Because of erasure, only the Map type itself is checked. A non-Map throws
                // ClassCastException, which is logged with FAIL.LOG and silent with FAIL.SKIP, and
                // both give null.
                @Suppress("UNCHECKED_CAST")
                return data as Map<K, V>
            } catch (ex: ClassCastException) {
                if (on == FAIL.LOG) AppLogger.logWarning(TAG, "Can't convert raw object to Map : " + data, ex)
            }

            return null
        }

        fun <K, V> asMapOrEmpty(data: Any?): Map<K, V> = asMap<K, V>(data, FAIL.LOG) ?: emptyMap()
    }

    enum class FAIL { LOG, SKIP }
}
