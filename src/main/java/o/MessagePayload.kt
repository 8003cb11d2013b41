package o

import org.json.JSONObject

/** The message o.TokenPayloadBuilder encrypts: its JSON text. */
class MessagePayload(private val json: JSONObject) {
    override fun toString(): String = json.toString()
}
