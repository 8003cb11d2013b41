/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/** Reads text aloud with the platform's text-to-speech: kp.a(context, text) speaks, kp.a() stops. */
public final class kp {
    private static TextToSpeech speech;
    private static String pending;

    private kp() {}

    public static synchronized void a(Context context, String text) {
        if (speech == null) {
            pending = text;
            speech = new TextToSpeech(context.getApplicationContext(), status -> {
                synchronized (kp.class) {
                    if (status == TextToSpeech.SUCCESS && speech != null && pending != null) {
                        speech.speak(pending, TextToSpeech.QUEUE_FLUSH, null, "pspdf");
                    }
                    pending = null;
                }
            });
        } else {
            speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "pspdf");
        }
    }

    public static synchronized void a() {
        pending = null;
        if (speech != null) {
            speech.stop();
        }
    }
}
