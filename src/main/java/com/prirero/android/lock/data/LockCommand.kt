package com.prirero.android.lock.data

/** What a lock manager shows: the lock to open, or the screen that sets its code first. */
enum class LockCommand {
    SHOW_LOCK,
    SHOW_SET_LOCK
}
