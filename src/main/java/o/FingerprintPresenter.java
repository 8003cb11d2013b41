/*
 * Sets up fingerprint-bound encryption: the constructor generates an AES key named lock_key in the
 * Android keystore that needs user authentication to use. initCipher then reloads that key and
 * initialises an AES/CBC/PKCS7Padding cipher for encryption. The constructor wraps the ready
 * cipher in a FingerprintManager.CryptoObject and passes it to the callback. Checked failures
 * during key generation are only logged, and the callback then gets no crypto object. Failures
 * while loading the key or initialising the cipher leave the constructor as RuntimeException.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.FingerprintContract;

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
    private static final String TAG = "FingerprintPresenter";
    /**
     * Set by initCipher and read right after by the constructor to build the CryptoObject.
     */
    private Cipher cipher;

    public FingerprintPresenter(FingerprintContract.Callback callback) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            
            // Purpose flags 3 combine encrypt and decrypt, and the CBC mode and PKCS7 padding
            // match the transformation requested in initCipher.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    "lock_key", 3)
                    .setBlockModes(new String[]{"CBC"})
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(new String[]{"PKCS7Padding"})
                    .build();
            
            keyGenerator.init(keyGenParameterSpec);
            // Generating under the same alias replaces any earlier key, so each construction
            // starts with a fresh key.
            keyGenerator.generateKey();
            
            // A false result means the transformation is unsupported; the callback then gets no
            // crypto object and nothing is logged.
            if (initCipher()) {
                FingerprintManager.CryptoObject cryptoObject =
                        new FingerprintManager.CryptoObject(cipher);
                callback.setCryptoObject(cryptoObject);
            }
        } catch (NoSuchProviderException | NoSuchAlgorithmException |
                 KeyStoreException | IOException | CertificateException |
                 InvalidAlgorithmParameterException e) {
            // Key generation failed - fingerprint auth not available
            AppLogger.log(TAG,
                    "Fingerprint auth is not available, was not able to generate a key " + e);
        }
    }

    private boolean initCipher() {
        SecretKey key;
        try {
            // Load the generated key from the keystore
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            key = (SecretKey) keyStore.getKey("lock_key", null);
        } catch (KeyStoreException | CertificateException |
                UnrecoverableKeyException | IOException | NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // No such cipher on this device
            return false;
        }
        try {
            // No IV is passed, so the cipher generates a random one for CBC.
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
        return true;
    }
}
