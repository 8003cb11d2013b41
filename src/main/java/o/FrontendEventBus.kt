package o

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app's in-app notices as a flow (ServiceLocator.frontendEventBus() / inAppNotifications()): the
 * post-in-app-notification function emits each notice here beside its reload broadcast, and the home feed's
 * view model hears block messages ("set-loading", "blocks:insert", "blocks:update" …) and reload triggers
 * from it.
 */
class FrontendEventBus {
    val events = MutableSharedFlow<FrontendMessage>(extraBufferCapacity = 64)
}

/** One notice: its name ([type]) and its data ([payload]: "target", "block", "blocks", "updates" …). */
data class FrontendMessage(val type: String, val payload: Map<String, Any?>)

