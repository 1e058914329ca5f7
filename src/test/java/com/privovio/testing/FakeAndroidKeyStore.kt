/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore, AES KeyGenerator and RSA
 * KeyPairGenerator share two in-memory maps. A generator stores each new key under the alias from
 * the KeyGenParameterSpec it was initialised with. Store reads the same maps, so a key made
 * through a generator is later found by KeyStore.getKey. The maps live in the singleton and
 * install never clears them, so entries persist across tests in one JVM unless they are deleted.
 */
package com.privovio.testing

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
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
 * Test fixture: an in-memory "AndroidKeyStore" JCA provider (AES keys and RSA key pairs), which the Robolectric JVM
 * lacks, so that EncryptedSharedPreferences and the RSA-protected stores (RsaKeyStoreHelper) can be created in tests.
 */
object FakeAndroidKeyStore {
    /**
     * Alias to key. Both generators and setKeyEntry write here, and Store reads here.
     */
    private val keys = mutableMapOf<String, Key>()
    /**
     * Holds only certificates RsaGenerator creates, since engineSetCertificateEntry throws.
     */
    private val certificates = mutableMapOf<String, Certificate>()

    /**
     * The provider is added at most once per JVM; later calls keep the first one. The entries map
     * JCA service names to class names that the framework instantiates by reflection, so Store and
     * both generators need public no-argument constructors.
     */
    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "test keystore") {
                init {
                    put("KeyStore.AndroidKeyStore", Store::class.java.name)
                    put("KeyGenerator.AES", AesGenerator::class.java.name)
                    put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
                }
            })
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; this returns the shared entry, or null if there is none.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        /**
         * No certificate chain is kept, even for RSA aliases.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = certificates[alias]
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        /**
         * Removes both the key and any certificate under the alias.
         */
        override fun engineDeleteEntry(alias: String) { keys.remove(alias); certificates.remove(alias) }
        /**
         * toList takes a snapshot, so later deletes do not change an enumeration already handed
         * out.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, so KeyStore.load(null) succeeds and all state lives only in
         * the maps.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) {}
        /**
         * A null or any other spec type makes this cast throw.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineGenerateKey(): SecretKey {
            // Generating before an init with a spec fails here with IllegalStateException.
            val spec = checkNotNull(spec)
            // Naming SunJCE takes the JDK's AES generator rather than this provider's; the key
            // size comes from the spec.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize) }.generateKey()
            // Stored under the spec's alias so that KeyStore.getKey finds it afterwards.
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    /** RSA pairs: the private key under the alias, the public key in a bare certificate beside it. */
    class RsaGenerator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun initialize(keysize: Int, random: SecureRandom?) {}
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun generateKeyPair(): KeyPair {
            val alias = checkNotNull(spec).keystoreAlias
            // Always 2048 bits from SunRsaSign; only the alias is taken from the spec.
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }.generateKeyPair()
            keys[alias] = pair.private
            // The certificate carries only the public key, so
            // KeyStore.getCertificate(alias).publicKey gives the public half of the pair. Both
            // verify methods do nothing.
            certificates[alias] = object : Certificate("X.509") {
                override fun getPublicKey(): PublicKey = pair.public
                override fun getEncoded(): ByteArray = pair.public.encoded
                override fun verify(key: PublicKey) {}
                override fun verify(key: PublicKey, sigProvider: String) {}
                override fun toString() = "test certificate of $alias"
            }
            return pair
        }
    }
}
