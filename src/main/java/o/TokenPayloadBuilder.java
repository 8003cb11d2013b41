/*
 * Singleton via Holder; the JVM creates INSTANCE when Holder is first loaded, on the first
 * getInstance call. createJson builds a JSON object from a token plus branding and scheme taken
 * from sampleType, which starts as CURRENT and is publicly mutable. encrypt is static and
 * independent of that state.
 */
package o;

import android.util.Base64;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenPayloadBuilder implements NetworkCallbacks {
    private TokenPayloadBuilder() {
        sampleType = BrandingType.CURRENT;
    }

    public BrandingType sampleType;
    private static final String TAG = "MailRequestManager";

    public static final class Holder {
        private static final TokenPayloadBuilder INSTANCE = new TokenPayloadBuilder((byte) 0);

        public static TokenPayloadBuilder getInstance() {
            return INSTANCE;
        }
    }

    public final JSONObject createJson(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("token", str);
            // Branding and scheme come from whatever sampleType holds at call time, so changing it
            // affects every later createJson.
            jSONObject.put("branding", this.sampleType.getBranding());
            jSONObject.put("scheme", this.sampleType.getScheme());
            return jSONObject;
        } catch (JSONException e) {
            LogHelper.error(TAG, "createJson - " + e.toString());
            // Returns null on JSONException, so callers must check before using the result.
            return null;
        }
    }

    public static String encrypt(MessagePayload payload, String publicKeyString) {
        try {
            PublicKey publicKey = RsaEncryptionUtil.parsePublicKey(publicKeyString);
            // Flag 0 is Base64.DEFAULT, which breaks long output into lines.
            return Base64.encodeToString(RsaEncryptionUtil.encrypt(payload.toString(), publicKey), 0);
        } catch (Exception e) {
            LogHelper.warn(TAG, "encryptMessage: " + e.toString());
            // Any failure, whether parsing the key or encrypting, yields an empty string rather
            // than an exception.
            return "";
        }
    }

    TokenPayloadBuilder(byte b) {
        this();
    }
}
