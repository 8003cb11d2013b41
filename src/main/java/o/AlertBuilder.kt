package o

/** `AlertBuilder` as the dialogs name it: AndroidX's alert dialog builder. */
typealias AlertBuilder = androidx.appcompat.app.AlertDialog.Builder
