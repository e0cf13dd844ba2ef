/*
 * Saves strings in preferences as Base64 of a random 12-byte nonce followed by AES-GCM output,
 * using the key each subclass returns from getSecretKey. The keys TOKEN, EMAIL, ID and DEVICE_ID
 * also keep plaintext copies in fields; put and the first get fill them, and clear empties them.
 * Any other key is decrypted on every get. The keystore is loaded in init, before subclass code
 * runs.
 */
package com.hp.omencommandcenter.util.crypto

import android.util.Base64
import com.hp.omencommandcenter.repository.PreferenceStore
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

abstract class OmenKeyStore(private val sharedPrefs: PreferenceStore, protected val keyStore: KeyStore) {

    init {
        keyStore.load(null)
    }

    private var token: String? = null
    private var email: String? = null
    private var userId: String? = null
    private var deviceId: String? = null

    private fun storeField(key: String, value: String) {
        when(key) {
            "TOKEN" -> token = value
            "EMAIL" -> email = value
            "ID" -> userId = value
            "DEVICE_ID" -> deviceId = value
            else -> {
                //Do nothing
            }
        }
    }

    private fun loadField(key: String): String? {
        return when(key) {
            "TOKEN" -> token
            "EMAIL" -> email
            "ID" -> userId
            "DEVICE_ID" -> deviceId
            else -> null
        }
    }

    /**
     * Removes only the four cached keys; other keys written through put stay in preferences.
     */
    fun clear() {
        sharedPrefs.remove("TOKEN")
        sharedPrefs.remove("DEVICE_ID")
        sharedPrefs.remove("EMAIL")
        sharedPrefs.remove("ID")

        token = null
        deviceId = null
        email = null
        userId = null
    }

    protected abstract fun getSecretKey(): Key

    fun put(key: String, input: String) {
        // encrypt runs before anything is written, so if it throws, neither preferences nor the
        // cached field change.
        sharedPrefs.put(key, encrypt(input))
        storeField(key, input)
    }

    private val iv = ByteArray(12)

    private val random = SecureRandom()

    /**
     * A missing key returns an empty string, not null. put refreshes this cache, so a cached
     * value is the last one put or read.
     */
    operator fun get(key: String): String {
        val cachedVal = loadField(key)
        if(cachedVal != null) {
            return cachedVal
        }

        val rawVal = sharedPrefs.get(key, String::class.java)
        return rawVal?.let {
            val decrypted = decrypt(it)
            storeField(key, decrypted)
            decrypted
        } ?: ""
    }

    fun encrypt(input: String): String {
        val nonce = ByteArray(iv.size)
        random.nextBytes(nonce)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A tag length of 128 bits makes doFinal append a 16-byte tag, so a 5-byte input gives 12
        // + 5 + 16 = 33 bytes before Base64.
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), GCMParameterSpec(128, nonce))
        val bytes = cipher.doFinal(input.toByteArray())
        return Base64.encodeToString(nonce + bytes, Base64.DEFAULT)
    }

    fun decrypt(input: String): String {
        val bytes = Base64.decode(input.toByteArray(), Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Input shorter than nonce plus tag (12 + 16 = 28 bytes) cannot carry a leading nonce, so
        // it goes straight to the fallback.
        if (bytes.size >= iv.size + 16) {
            try {
                cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), GCMParameterSpec(128, bytes, 0, iv.size))
                return String(cipher.doFinal(bytes, iv.size, bytes.size - iv.size))
            } catch (e: AEADBadTagException) {
                // Value stored without a leading nonce
            }
        }
        // The fallback decrypts the whole buffer with the iv array as nonce; a wrong key or an
        // altered value makes doFinal throw here.
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), GCMParameterSpec(128, iv))
        return String(cipher.doFinal(bytes))
    }
}
