/*
 * Supplies an AES key kept in the Android keystore. The first call generates one under a fixed
 * alias for GCM encryption and decryption without padding. Every call then returns the key fetched
 * by that alias.
 */
package com.hp.omencommandcenter.util.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.hp.omencommandcenter.repository.PreferenceStore
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator

class MarshmallowKeyStore(sharedPrefs: PreferenceStore, keyStore: KeyStore): OmenKeyStore(sharedPrefs, keyStore) {
    override fun getSecretKey(): Key {
        if(!keyStore.containsAlias("OMEN_ALIAS")) {
            val keyGeneratorMarsh = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            keyGeneratorMarsh.init(
                KeyGenParameterSpec.Builder("OMEN_ALIAS",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build())
            keyGeneratorMarsh.generateKey()
        }
        return keyStore.getKey("OMEN_ALIAS", null)
    }
}
