package common

/** Connectivity as the offline dialog follows it (OfflineManager.statusFlow): each lost / regained connection. */
enum class OfflineStatus {
    ONLINE,
    OFFLINE,
}
