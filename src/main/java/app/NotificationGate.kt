package app

import o.AppComponents

/**
 * Lets notifications through the app scripts (fetched from `notifications/get-all-notifications`) only
 * for an event whose manifest uses the app-script notifications (notifications version 1.1.0 and
 * later); an event on legacy notifications gets them from its server.
 */
class NotificationGate {
    fun isOpen(): Boolean = !AppComponents.configurationManager().usesLegacyNotifications()
}
