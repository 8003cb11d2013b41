/*
 * Sets up fingerprint unlock for the app lock. The constructor creates an AES key in the Android
 * keystore that needs user authentication, builds an encrypting cipher from it and gives that
 * cipher to the view as a fingerprint CryptoObject. When the view reports success,
 * onAuthenticationSucceeded resets the stored attempt count, enables fingerprint use in the saved
 * lock settings and dismisses the enclosing screen. The cipher field is shared by the constructor
 * and initCipher, and initCipher has to run after the key has been generated.
 */
package app;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import com.prirero.android.PrireRoActivity;

import o.AppLockManager;
import o.AppLockUserData;
import o.AppLogger;
import o.LockManager;
import o.ServiceLocator;
import o.Time;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class FingerprintPresenter implements FingerprintContract.Presenter {
    /**
     * Set by initCipher. If initCipher returns false, the view gets no CryptoObject.
     */
    private Cipher cipher;
    private LockManager presenter;
    private static final String TAG = "FingerprintPresenter";
    private FingerprintContract.View view;

    public FingerprintPresenter(LockManager ctrlGetProfile, FingerprintContract.View view) {
        o.AppComponents.getInstance();
        this.presenter = ctrlGetProfile;
        this.view = view;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            // AES key in the Android keystore that can only be used after user authentication
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 combines encrypt (1) and decrypt (2). The CBC mode and PKCS7 padding must
            // match the transformation that initCipher requests, or cipher init fails.
            keyGenerator.init(new KeyGenParameterSpec.Builder("lock_key", 3).setBlockModes("CBC").setUserAuthenticationRequired(true).setEncryptionPaddings("PKCS7Padding").build());
            keyGenerator.generateKey();
            if (initCipher()) {
                view.setCryptoObject(new FingerprintManager.CryptoObject(this.cipher));
            }
        } catch (NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | InvalidAlgorithmParameterException e) {
            AppLogger.log(TAG, "Fingerprint auth is not available, was not able to generate a key " + e);
        }
    }

    private boolean initCipher() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey("lock_key", null);
            try {
                this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE. The key requires user authentication, so this
                // cipher is usable only through a successful fingerprint operation on its
                // CryptoObject.
                this.cipher.init(1, secretKey);
                return true;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                return false;
            }
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e2) {
            throw new RuntimeException("Failed to init Cipher", e2);
        }
    }

    @Override
    public final void onAuthenticationSucceeded() {
        // Returns early unless there is a dismissible parent, so the settings below stay untouched
        // when there is nothing to close.
        if (this.view.getParentView() == null || !(this.view.getParentView() instanceof Time.Dismissible)) {
            return;
        }
        // After the user is verified, -1 is stored as the remaining-attempts value.
        ServiceLocator.preferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
        AppLockUserData profile = this.presenter.settings();
        if (profile != null) {
            profile.useFingerprint = true;
            // The save result is ignored, and the screen is dismissed without waiting for it.
            this.presenter.saveSettings(profile, new LockManager.SaveCallback() {
                @Override
                public final void onPasswordSaved() {
                }
            });
        }
        this.view.hide();
        ((Time.Dismissible) this.view.getParentView()).dismiss(new Time.Dismissible.DismissListener() {
            @Override
            public final void onDismissed(PrireRoActivity prireRoActivity) {
                AppLockManager.getInstance().notifyDismissed();
            }
        });
    }
}
