package o;

import androidx.lifecycle.MutableLiveData;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class TrackingConsent {
    private static final String TAG = "ActivationHelper";
    private static final sample resourceLoader = sample.instance;
    private static final Translator translator = ServiceLocator.getTranslator();
    private static Map<String, Object> i18n;
    /** The texts once loaded: the screens made before (the app lock's, at the start) read theirs again then. */
    public static MutableLiveData<Map<String, Object>> loadedTexts = new MutableLiveData<>();

    /**
     * Fetches the login config from the activation server, or from the default server when none is
     * set. Any failure, including a response without pages, is logged, reported as 1720 and
     * answered from the bundled asset.
     */
    public static ActivationInfo load() throws IOException {
        ActivationInfo activationInfo;
        String activationServerIP = ServiceLocator.getActivationSettings()
                .getActivationServer();
        if (activationServerIP.isEmpty()) {
            activationServerIP = resourceLoader.getDefaultServer();
        }

        HttpRequest okClient = new HttpRequest(LoginConfigUrls.forServer(activationServerIP));

        try
        {
            InputStream body = okClient.execute().body().byteStream();
            ActivationInfo activationInfo2 = ObjectMapperFactory.getMapper().readValue( body, ActivationInfo.class );
            body.close();
            // This is set before the pages check, so after a pages failure the map stays in place
            // until loadFallback clears it.
            i18n = activationInfo2.i18n;
            if ( activationInfo2.pages == null )
            {
                throw new Exception( "no pages from the api" );
            }
            activationInfo = activationInfo2;
        }
        catch ( Exception e )
        {
            AppLogger.error( TAG, "Unable to load login config [1720]", e );
            AutoFocusCaptureCallback.report( 1720, "activation.login_conf_failed" );
            return loadFallback();
        }
        loadedTexts.postValue(i18n);
        return activationInfo;
    }

    /**
     * If loading the login configuration fails, this function will be called to read json asset to
     * populate activation data.
     * @return ActivationInfo
     * @throws IOException if the fallback asset cannot be read
     */
    public static ActivationInfo loadFallback() throws IOException {
        // Cleared first so that a failed asset read leaves no translations from an earlier load.
        // The IOException reaches the caller.
        i18n = null;
        InputStream inputStream = resourceLoader.getResources().getAssets().open("login_conf_fallback.json");
        ActivationInfo activationInfo = ObjectMapperFactory.getMapper().readValue(inputStream, ActivationInfo.class);
        inputStream.close();

        i18n = activationInfo.i18n;
        loadedTexts.postValue(i18n);

        return activationInfo;
    }

    /**
     * @param identifier translation key
     * @return translated string
     */
    public static String translate(String identifier) {
        // Until a config has loaded, every lookup yields an empty string.
        if (i18n == null) {
            return "";
        }

        return translator.translate(identifier, i18n);
    }

    /**
     * Fallback to another atribute if translation in metadata not contains.
     * @param attribute translation key to look up first
     * @param fallback value used when the attribute has no translation
     * @return translated string
     */
    public static String translate(String attribute, String fallback) {
        if (i18n == null) {
            return "";
        }

        // Without an attribute key, the fallback's default translation is used.
        if (attribute == null || attribute.isEmpty()) {
            return translator.translateDefault(fallback);
        }

        final Translator t = translator;
        // A lookup that returns the key itself, in any case, means no translation exists, so the
        // fallback is translated instead.
        if (t.lookup(attribute, i18n).equalsIgnoreCase(attribute) == true) {
            return t.translate(fallback);
        }
        else {
            return t.translate(attribute, i18n);
        }
    }


}
