package com.veldavio.lanlinghui.utils

import java.io.InputStream
import java.security.KeyStore
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory

object OkHttpUtils {

    /**
     * Client key managers from a key store file; null (no client certificate) when none is given.
     */
    fun prepareKeyManager(keyStoreFile: InputStream?, password: String?): Array<KeyManager>? {
        if (keyStoreFile == null || password == null) {
            return null
        }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(keyStoreFile, password.toCharArray())
        val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore, password.toCharArray())
        return factory.keyManagers
    }
}
