package com.prirero.android.lock.data

/** The code fields of the lock screens an error is shown on. */
enum class LockFieldType {
    OLD_PASSWORD,
    PASSWORD,
    CONFIRM_PASSWORD
}
