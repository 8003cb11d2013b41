package core

import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import o.AppLogger
import o.ServiceLocator

/**
 * Abstract message handler.
 */
abstract class MessageHandler private constructor(
    @JvmField val services: ServiceLocator,
    private val execute: CoroutineScope,
) {

    /**
     * Registered under the CoroutineExceptionHandler key, so it replaces any other handler in a
     * context it joins.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    fun coroutineScope(): CoroutineScope = execute

    fun coroutineExceptionHandler(): CoroutineExceptionHandler = exceptionHandler

    /**
     * Takes services and scope from ServiceLocator.
     */
    constructor() : this(ServiceLocator, ServiceLocator.applicationScope)

    /**
     * Handles the message.
     */
    abstract fun handle()

    /** Logs exceptions thrown in coroutines. */
    class ExceptionLogger(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        // Exceptions are only reported here; nothing is rethrown or retried.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logException(exception)
        }
    }

    companion object {
        /**
         * Parse the given json content into a notification content object.
         *
         * @param json The message payload as a json string.
         * @return The notification object matching the json content.
         */
        fun parseContent(json: String): NotificationContent<*> {
            // Jackson's parse and mapping errors extend IOException, so malformed JSON yields
            // UndefinedNotificationContent instead of throwing; other exceptions still propagate.
            return try {
                val mapper = ObjectMapperFactory.getMapper()
                mapper.readValue(json, NotificationContent::class.java)
            } catch (e: IOException) {
                AppLogger.logError(e, "Unable to read json data.")
                UndefinedNotificationContent()
            }
        }
    }
}
