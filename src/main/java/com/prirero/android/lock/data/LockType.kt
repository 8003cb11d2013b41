package com.prirero.android.lock.data

/** The kind of code a lock asks for (LockProperties' `type`): digits only, or a free password. */
enum class LockType(val value: String) {
    PIN("pin"),
    PASSWORD("password");

    companion object {
        /** The type named [value] (any case); an unknown or missing one is a password. */
        @JvmStatic
        fun fromValue(value: String?): LockType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: PASSWORD

        @JvmStatic
        fun from(value: String?): LockType = fromValue(value)
    }
}
