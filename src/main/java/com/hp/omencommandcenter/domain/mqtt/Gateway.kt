package com.hp.omencommandcenter.domain.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper
import java.security.KeyStore

/**
 * Keeps the MQTT client certificate and its private key in a key store file under path. getKeyStore
 * returns null until storeCredentials has saved them.
 */
class Gateway(private val path: String) {
    companion object {
        private const val CERTIFICATE_ID = "mqtt-client"
        private const val KEYSTORE_NAME = "mqtt_client.keystore"
        private const val KEYSTORE_PASSWORD = "mqtt-client-password"
    }

    fun storeCredentials(certificate: String, privateKey: String) {
        AWSIotKeystoreHelper.saveCertificateAndPrivateKey(CERTIFICATE_ID, certificate, privateKey,
                path, KEYSTORE_NAME, KEYSTORE_PASSWORD)
    }

    fun getKeyStore(): KeyStore? {
        if (!AWSIotKeystoreHelper.isKeystorePresent(path, KEYSTORE_NAME) ||
                !AWSIotKeystoreHelper.keystoreContainsAlias(CERTIFICATE_ID, path, KEYSTORE_NAME, KEYSTORE_PASSWORD)) {
            return null
        }
        return AWSIotKeystoreHelper.getIotKeystore(CERTIFICATE_ID, path, KEYSTORE_NAME, KEYSTORE_PASSWORD)
    }

    fun deleteCredentials() {
        if (AWSIotKeystoreHelper.isKeystorePresent(path, KEYSTORE_NAME)) {
            AWSIotKeystoreHelper.deleteKeystoreAlias(CERTIFICATE_ID, path, KEYSTORE_NAME, KEYSTORE_PASSWORD)
        }
    }
}
