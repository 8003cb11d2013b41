/*
 * Chooses an action from the "name" parameter and carries it out on the ServiceLocator's signal
 * handler. It can add or remove signal listeners, keep or drop reconnected-event entries, or send
 * a signal map. Every action except send needs both "type" and "listenerId". Added listeners pass
 * each received signal, together with its listener id, on as a local broadcast. Unknown names do
 * nothing, and exceptions are reported to AppLogger.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.fragment.app.Fragment
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalEventType
import o.ServiceLocator
import o.AppLogger
import o.AppWebSocketManager

class SignalFunction : PrireRoFunction() {
    /**
     * These values must match the "name" strings that callers send, since the when block compares
     * them with equals.
     */
    private var sendSignalKey = "sendSignal"
    private var removeEventListenerKey = "removeEventListener"
    private var addEventListenerKey = "addEventListener"
    private var removeSignalListenerKey = "removeSignalListener"
    private var addSignalListenerKey = "addSignalListener"

    internal var signalKey = "signal"
    private var typeKey = "type"
    internal var listenerIdKey = "listenerId"
    private var nameKey = "name"

    override fun execute(mFrg: Fragment) {
        val signalHandler = ServiceLocator.signalHandler()

        try {
            val sendFunctionParams: Map<String, Any?> = parameters ?: mapOf()
            val type = sendFunctionParams[typeKey] as? String
            val listenerId = sendFunctionParams[listenerIdKey] as? String
            val signal = sendFunctionParams[signalKey] as? Map<*, *>
            // A non-String or missing name matches no branch, so nothing happens.
            when (sendFunctionParams[nameKey]) {
                addSignalListenerKey -> {
                    if (type != null && listenerId != null) {
                        // Each call registers a new listener object built from listenerId and
                        // type.
                        signalHandler.addListener(object : AppWebSocketManager.SignalListener(listenerId, type) {
                            override fun onSignalReceived(signal: Map<String, Any>) {
                                super.onSignalReceived(signal)
                                // The broadcast payload holds the received signal under "signal"
                                // and the id under "listenerId".
                                val callIntent = Intent("")
                                val callbackPayload = HashMap<String, Any>()
                                callbackPayload[signalKey] = signal
                                callbackPayload[listenerIdKey] = listenerId
                                callIntent.putExtra("", callbackPayload)
                                ServiceLocator.localBroadcastManager().sendBroadcast(callIntent)
                            }
                        })
                    }
                }
                removeSignalListenerKey -> {
                    if (type != null && listenerId != null) {
                        signalHandler.removeListener(object : AppWebSocketManager.SignalListener(listenerId, type) {})
                    }
                }
                addEventListenerKey -> {
                    if (type != null && listenerId != null) {
                        val eventType = SignalEventType.fromString(type)
                        if (eventType == SignalEventType.RECONNECTED) {
                            // The map key is type followed by listenerId, e.g. "reconnected" and
                            // "a1" give "reconnecteda1"; removal builds the same key.
                            signalHandler.reconnectedEvents[type + listenerId] = ReconnectedSignalEvent(listenerId)
                        }
                    }
                }
                removeEventListenerKey -> {
                    if (type != null && listenerId != null) {
                        val eventType = SignalEventType.fromString(type)
                        // This branch compares the enum's type string, while the add branch
                        // compares the enum constant.
                        if (eventType.type == "reconnected") {
                            signalHandler.reconnectedEvents.remove(type + listenerId)
                        }
                    }
                }

                sendSignalKey -> {
                    // Sends only when "signal" is a map; the cast assumes its keys are Strings.
                    signal?.let {
                        @Suppress("UNCHECKED_CAST")
                        signalHandler.sendSignal(it as Map<String, Any>)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.report(e)
        }

    }

}
