/*
 * Adds an opcode getter and a string payload getter to the websocket frame type; either may throw
 * on an invalid frame or invalid data.
 */
package o;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.exceptions.InvalidFrameException;
import com.mixpanel.android.java_websocket.framing.Framedata;

public interface FrameCodec extends Framedata {
    int getOpcode() throws InvalidFrameException;

    String getPayload() throws InvalidDataException;
}
