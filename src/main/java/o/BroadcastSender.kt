package o

/** `BroadcastSender` as the files of `o` name it: AndroidX's local broadcast manager. */
typealias BroadcastSender = androidx.localbroadcastmanager.content.LocalBroadcastManager
