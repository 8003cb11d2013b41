package app

import com.prirero.android.services.gcm.content.NotificationContent
import core.MessageHandler

/**
 * Subclasses reach their typed payload D through content.
 */
abstract class ContentPushHandler<D : NotificationContent.NotificationData> protected constructor(val content: NotificationContent<D>): MessageHandler()
