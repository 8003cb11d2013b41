/*
 * Parses a JSON object from a reader into a backoff response that holds the wait before the next
 * request. It scans keys until nextRequestWaitMillis is found and skips every other value, and the
 * finally block closes the reader on every path.
 */
package app;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class BackoffResponse {
    public static BackoffResponse fromReader(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // The value is accepted either as a JSON string, via Long.parseLong, or as a
                    // number. The first matching key returns at once, so any later fields stay
                    // unread.
                    return new DefaultBackoffResponse(jsonReader.peek() == JsonToken.STRING ? Long.parseLong(jsonReader.nextString()) : jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            // Reached when the object ends without the key, which includes an empty object.
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }

    public abstract long getNextRequestWaitMillis();
}
