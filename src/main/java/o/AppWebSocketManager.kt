/*
 * Keeps one OkHttp WebSocket built from the repository's current event, and a list of listeners
 * for each signal type. The server gets a register message when a type gains its first listener
 * and an unregister message when it loses its last. connect opens the socket with an auth header,
 * can send a signal, re-registers every stored type and adds a notification listener keyed by the
 * event's pid. SocketListener answers primus pings, hands each parsed "signal" object to the
 * listeners for its "type", and after a failure waits reconnectDelay before calling connect again.
 * needsReconnect makes the next onOpen run reconnect handling.
 */
package o

import androidx.annotation.VisibleForTesting

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage
import com.prirero.android.utils.websockets.model.SendSignalMessage
import com.prirero.android.utils.websockets.model.UnregisterFromSignalMessage

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString
import app.EventRepository

/**
 * The no-argument constructor takes the repository from ServiceLocator; the private one lets a
 * repository be passed in directly.
 */
class AppWebSocketManager private constructor(private val eventMapper: EventRepository) {

    /**
     * Created on the first connect that finds an event and reused afterwards, so later connects
     * pass an equal listener that addListener skips as a duplicate.
     */
    private var notificationListener: SignalListener? = null
    /**
     * Stays null until a connect finds an event and is reset by disconnect; sendSignal opens a
     * connection when it is null.
     */
    var webSocket: WebSocket? = null
        private set
    /**
     * onFailure checks this after its delay so that it does not reconnect if another socket opened
     * in the meantime.
     */
    private var connected = false
    /**
     * sendSignal and onFailure set this, and it is read and cleared in onOpen on OkHttp's callback
     * thread.
     */
    @Volatile
    private var needsReconnect = false

    /**
     * Keyed by signal type; addListener stores CopyOnWriteArrayList values, so onOpen and
     * onMessage can iterate them while listeners are added or removed.
     */
    private val listeners: MutableMap<String, MutableList<SignalListener>> = ConcurrentHashMap()
    /**
     * On a reconnecting onOpen, the appScriptPath of each value here is run with eventType
     * "reconnected".
     */
    val reconnectedEvents = HashMap<String, ReconnectedSignalEvent>()

    /**
     * The pid fills %s; for a pid of 42 this gives the signal type "showInAppNotification_42".
     */
    private val eventTypeFormat: String = "showInAppNotification_%s"
    private val notificationPathFormat: String = "notifications/showInAppNotification/%s"

    constructor() : this(ServiceLocator.eventHolder())

    fun connect(signal: Map<String, Any>?) {
        // Without an event nothing happens and webSocket keeps its previous value.
        if (eventMapper.hasEvent()) {
            val event: PrireRoEvent = eventMapper.event
            val socketUrl = PrireRoEvent.getWebSocketUri(event)
            val authKey = event.authKey

            val request: Request = Request.Builder()
                .url(socketUrl)
                .addHeader(AUTH_TOKEN_HEADER, authKey)
                .build()

            // newWebSocket returns before the handshake finishes, so OkHttp queues the sends below
            // until the socket opens.
            webSocket = ServiceLocator.okHttpClient().newWebSocket(request, SocketListener())
            signal?.let {
                sendSignal(signal)
            }

            // A new socket has no registrations, and addListener only registers a type for its
            // first listener, so every known type is registered again here.
            val listenerTypes = listeners.keys
            for (signalType in listenerTypes) {
                webSocket?.send(RegisterToSignalMessage(signalType).toString())
            }

            val pid = event.pid

            if (notificationListener == null) {
                notificationListener = NotificationSignalListener(
                    String.format(eventTypeFormat, pid),
                    String.format(notificationPathFormat, pid)
                )
            }
            // On the first connect the notification type is not yet a key, so addListener sends
            // its register message; on later connects the loop above has already covered it.
            addListener(notificationListener!!)
        }
    }

    /**
     * Unregisters every type but keeps the listener map, so the next connect registers the same
     * types again.
     */
    fun disconnect(closeStatusReason: String) {
        val listenerTypes = listeners.keys
        for (signalType in listenerTypes) {
            webSocket?.send(UnregisterFromSignalMessage(signalType).toString())
        }

        // 1000 is the WebSocket normal-closure status code.
        webSocket?.close(CLOSE_STATUS_NORMAL.toInt(), closeStatusReason)
        webSocket = null
    }


    /**
     * Throws if the signal has no "type". With an open socket the signal is sent directly;
     * otherwise connect sends it, and if a socket was created, needsReconnect makes its onOpen run
     * reconnect handling.
     */
    fun sendSignal(signal: Map<String, Any>) {
        val type: Any? = signal.get("type")
        if (type == null) {
            throw IllegalStateException("A signal needs to have a type")
        }

        webSocket?.let { checkedWebSocket ->
            checkedWebSocket.send(SendSignalMessage(signal).toString())
            return
        }

        connect(signal)

        webSocket?.let {
            needsReconnect = true
        }
    }

    private fun sendRegisterToSignal(message: RegisterToSignalMessage) {
        AppLogger.debug("AppWebSocketListener sendRegisterToSignal: $message")

        webSocket?.send(message.toString())
    }

    private fun sendUnregisterToSignal(message: UnregisterFromSignalMessage) {
        AppLogger.debug("AppWebSocketListener sendUnregisterToSignal: $message")
        webSocket?.send(message.toString())
    }

    fun addListener(listener: SignalListener?) {
        if (listener == null) {
            return
        }

        AppLogger.debug("AppWebSocketListener add: $listener")

        val listeners = listeners.getOrDefault(listener.signalType, CopyOnWriteArrayList())

        if (listeners.contains(listener)) {
            return
        }

        // An empty list means this is the type's first listener, so each type is registered only
        // once however many listeners it has.
        val sendRegister = listeners.isEmpty()
        listeners.add(listener)
        this.listeners[listener.signalType] = listeners
        if (sendRegister) {
            sendRegisterToSignal(RegisterToSignalMessage(listener.signalType))
        }
    }

    fun removeListener(listener: SignalListener?) {
        if (listener == null) {
            return
        }

        AppLogger.debug("AppWebSocketListener remove: $listener")

        val listeners = listeners.getOrDefault(listener.signalType, CopyOnWriteArrayList())

        val removed: Boolean = listeners.remove(listener)
        // Unregisters only when this call removed the last listener of the type.
        if (removed && listeners.isEmpty()) {
            sendUnregisterToSignal(UnregisterFromSignalMessage(listener.signalType))
        }
        this.listeners[listener.signalType] = listeners
    }

    /**
     * Two instances with the same listenerId and signalType count as the same listener for
     * addListener and removeListener.
     */
    open class SignalListener(var listenerId: String, var signalType: String) {
        open fun onSignalReconnected() {}
        open fun onSignalReceived(signal: Map<String, Any>) {}

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignalListener) return false

            if (listenerId != other.listenerId) return false
            if (signalType != other.signalType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = listenerId.hashCode()
            result = 31 * result + signalType.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppWebSocketListener(listenerId='$listenerId', signalType='$signalType')"
        }
    }

    private inner class SocketListener @VisibleForTesting internal constructor() : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true

            AppLogger.verbose("PrireRoWebSocketListener#onOpen()")

            // Reconnect handling runs only after sendSignal or onFailure has requested it; a plain
            // connect opens without it.
            if (needsReconnect) {
                needsReconnect = false
                for (signalEvent in reconnectedEvents.values) {
                    // Each script runs in its own try block, so one failing script does not stop
                    // the others or the listener callbacks.
                    try {
                        ServiceLocator.appScriptsExecutor().executeAppScript(
                            AppScriptInfo(
                                signalEvent.appScriptPath,
                                mapOf("eventType" to "reconnected")
                            )
                        )
                    } catch (e: Exception) {
                        AppLogger.error(e)
                    }
                }

                for (signalListeners in listeners.values) {
                    for (listener in signalListeners) {
                        listener.onSignalReconnected()
                    }
                }

            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            AppLogger.verbose("PrireRoWebSocketListener#onMessage($webSocket, $text)")

            // Primus heartbeat: answer a ping with the matching pong
            if (text.contains("primus::ping")) {
                AppLogger.verbose("Send pong response to primus")
                // Every "ping" is replaced, so "primus::ping::7" becomes "primus::pong::7".
                val pongAnswer = text.replace("ping", "pong")

                webSocket.send(pongAnswer)
            } else {
                try {
                    val mapper: ObjectMapper = ObjectMapperFactory.getMapper()
                    mapper.let { checkedMapper ->
                        val parsed = checkedMapper.readValue(text, object : TypeReference<Map<String, Any>>() {})
                        val signalMap: Any? = parsed.get("signal")
                        signalMap?.let { checkedSignal ->
                            val payload: Map<String, Any> = checkedMapper.convertValue(
                                checkedSignal,
                                object : TypeReference<Map<String, Any>>() {}
                            )

                            var signalTypeNullable: Any? = payload.get("type")
                            // A missing type becomes "", and the message goes only to listeners
                            // registered under "".
                            val signalType: String = if (signalTypeNullable !=null) signalTypeNullable.toString() else ""
                            val signalListeners = listeners.getOrDefault(signalType, ArrayList())
                            for (listener in signalListeners) {
                                listener.onSignalReceived(payload)
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Jackson parse errors are IOExceptions, so a malformed message is logged and
                    // dropped.
                    AppLogger.warn("Unable to get signal for websocket message")
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Binary frames are only logged.
            AppLogger.verbose("PrireRoWebSocketListener#onMessage(WebSocket, ByteString)")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            AppLogger.verbose("PrireRoWebSocketListener#onClosing()")
            connected = false
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            AppLogger.verbose("PrireRoWebSocketListener#onClosed()")
            connected = false
        }

        override fun onFailure(webSocket: WebSocket, error: Throwable, response: Response?) {
            connected = false
            AppLogger.error(error)

            try {
                // Blocks the OkHttp callback thread for reconnectDelay milliseconds before it
                // tries to reconnect.
                Thread.sleep(reconnectDelay().toLong())

                if (!connected) {
                    // Set before connect so that the new socket's onOpen runs the reconnect
                    // scripts and listener callbacks.
                    needsReconnect = true
                    connect(null)

                    if (this@AppWebSocketManager.webSocket == null) {
                        // needsReconnect is cleared when connect left webSocket null.
                        needsReconnect = false
                    }
                }
            } catch (e: InterruptedException) {
                // Interrupted while waiting; the reconnect attempt is skipped.
            }
        }
    }

    companion object {
        @VisibleForTesting
        internal val CLOSE_STATUS_NORMAL: Short = 1000
        @VisibleForTesting
        internal val AUTH_TOKEN_HEADER: String = "x-auth-token"

        fun reconnectDelay(): Int {
            // Delay in milliseconds, that is 10 seconds.
            return 10000
        }
    }

}
