package app

import com.prirero.android.services.gcm.content.NotificationContent
import core.MessageHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import o.AppComponents
import o.AppLogger

/**
 * Subclasses reach their typed payload D through content.
 */
abstract class ContentPushHandler<D : NotificationContent.NotificationData> protected constructor(val content: NotificationContent<D>): MessageHandler() {

    /** The content, under the name some handlers read it by. */
    val rawEvent: NotificationContent<D> get() = content

    /** The scope handlers launch their work in (the app's), and the context it runs in: off the main thread, failures logged. */
    val scope: CoroutineScope get() = coroutineScope()
    val launchContext: CoroutineContext get() = Dispatchers.IO + coroutineExceptionHandler()
    fun scope(): CoroutineScope = coroutineScope()
    fun dispatcher(): CoroutineContext = launchContext

    /** The app's event repository, under the names handlers use. */
    val eventMapper: EventRepository get() = AppComponents.eventRepository()
    val eventManager: EventRepository get() = AppComponents.eventRepository()
    val eventStore: EventRepository get() = AppComponents.eventRepository()

    val logger: AppLogger get() = AppLogger
}

/** The names the handlers give their base class. */
typealias NotificationHandler<D> = ContentPushHandler<D>
