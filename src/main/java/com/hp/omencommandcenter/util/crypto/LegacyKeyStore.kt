/*
 * Supplies an AES key through the older keystore path. On first use it generates an RSA key pair
 * in the Android keystore under a fixed alias and creates a random 128-bit AES key in app memory.
 * That AES key is wrapped with the RSA public key and saved Base64-encoded under AES_KEY. Later,
 * the blob is unwrapped with the private key and the result is cached.
 */
package com.hp.omencommandcenter.util.crypto

import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.repository.PreferenceStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

class LegacyKeyStore(private val sharedPrefs: PreferenceStore, keyStore: KeyStore, private val context: OmenApplication): OmenKeyStore(sharedPrefs, keyStore) {

    /**
     * Holds the plain AES key bytes after creation or after the first successful unwrap, so later
     * calls skip the RSA step.
     */
    private var cachedKey: ByteArray? = null

    @Throws(Exception::class)
    private fun unwrapKey(keybuffer: ByteArray): ByteArray {
        val privateKeyEntry = keyStore.getEntry("OMEN_ALIAS", null) as KeyStore.PrivateKeyEntry
        val outCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
        outCipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
        // Decrypts by streaming the blob through the cipher one byte at a time until read returns
        // -1 at the end of the stream.
        val cipherInputStream = CipherInputStream(ByteArrayInputStream(keybuffer), outCipher)
        val inputList = mutableListOf<Byte>()
        var nextByte = cipherInputStream.read()
        while (nextByte != -1) {
            inputList.add(nextByte.toByte())
            nextByte = cipherInputStream.read()
        }
        return inputList.toByteArray()
    }

    private fun wrapKey(keybuffer: ByteArray): ByteArray {
        val privateKeyEntry = keyStore.getEntry("OMEN_ALIAS", null) as KeyStore.PrivateKeyEntry
        val inCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
        inCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.certificate.publicKey)
        val outStream = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(outStream, inCipher)
        cipherOutputStream.write(keybuffer)
        // close runs the cipher's final step and writes the RSA block into outStream; reading
        // outStream before this would give nothing.
        cipherOutputStream.close()
        return outStream.toByteArray()
    }

    @Throws(Exception::class)
    private fun generateAesKey(): ByteArray {
        val keygen = KeyGenerator.getInstance("AES")
        keygen.init(128)
        val key = keygen.generateKey()
        return key.encoded
    }

    override fun getSecretKey(): Key {
        // Creation runs only when the alias is absent, so a new RSA pair always comes with a new
        // AES key, which replaces any earlier AES_KEY value.
        if(!keyStore.containsAlias("OMEN_ALIAS")) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.YEAR, 30)

            @Suppress("DEPRECATION")
            val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias("OMEN_ALIAS")
                .setSubject(X500Principal("CN=OMEN_ALIAS"))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()
            val generator: KeyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            generator.initialize(spec)
            generator.generateKeyPair()

            // The new key is cached before it is wrapped, so this first call never unwraps what it
            // just stored.
            cachedKey = generateAesKey()
            val key = wrapKey(cachedKey!!)
            sharedPrefs.put("AES_KEY", Base64.encodeToString(key, Base64.DEFAULT))
        }

        if(cachedKey == null) {
            // If the alias exists but AES_KEY is missing from preferences, the !! throws.
            val encryptedKeyB64 = sharedPrefs.get("AES_KEY", String::class.java)!!
            val encryptedKey = Base64.decode(encryptedKeyB64, Base64.DEFAULT)
            cachedKey = unwrapKey(encryptedKey)
        }

        return SecretKeySpec(cachedKey, KeyProperties.KEY_ALGORITHM_AES)
    }
}
