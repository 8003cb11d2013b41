/*
 * Registers an in-memory JCA provider named "AndroidKeyStore" that answers KeyStore lookups of
 * that type and AES KeyGenerator requests. The AES generator reads the KeyGenParameterSpec given
 * to its init, makes a real AES key through SunJCE, and stores it under the spec's alias in the
 * companion's shared map. The keystore SPI then reads, lists and deletes keys in that same map.
 * Because the map lives in the companion object, keys outlive any one provider instance. install()
 * must run before app code asks for the keystore.
 */
package com.prirero.android.act

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no Android keystore. The app keeps its encrypted preferences (legal ids, lock data) under a key of
 * "AndroidKeyStore"; this test-only provider of that name keeps AES keys in memory so that the app's own code runs.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory keystore for tests") {
    /**
     * The framework creates these SPI classes by name through reflection, so each one needs a
     * public no-argument constructor.
     */
    init {
        put("KeyStore.AndroidKeyStore", Spi::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    /**
     * Holds keys only and never certificates, so every certificate query answers null or false.
     */
    class Spi : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Gives the time of the call, not the time the key was stored.
         */
        override fun engineGetCreationDate(alias: String): Date = Date()
        /**
         * Replaces any key already under the alias; the password is ignored.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Raw-byte key entries and certificate entries are refused with
         * UnsupportedOperationException.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        /**
         * Every stored alias is a key entry, which matches engineContainsAlias.
         */
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Both are no-ops because nothing is persisted, so the KeyStore.load call the keystore API
         * requires before use always succeeds.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * Only the AlgorithmParameterSpec init sets this; the other two init forms leave it as it
         * was.
         */
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any other spec type throws ClassCastException here, and so does null, because the
            // cast is to a non-nullable type.
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            // Throws NullPointerException if generateKey runs before an init with a spec.
            val spec = spec!!
            // A non-positive key size in the spec, such as -1, falls back to 128 bits; a spec with
            // keySize 256 gives a 256-bit key.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize.takeIf { it > 0 } ?: 128) }.generateKey()
            // Stored under the spec's alias so that Spi finds it by that name; a later key with
            // the same alias replaces this one.
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    companion object {
        /**
         * Shared by all Spi and AesGenerator instances and synchronized, so reads and writes from
         * different threads are serialized.
         */
        private val keys = Collections.synchronizedMap(HashMap<String, Key>())

        /**
         * Adds the provider only when none of that name is registered, so every test's setup can
         * call it again.
         */
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(FakeAndroidKeyStore())
        }
    }
}
