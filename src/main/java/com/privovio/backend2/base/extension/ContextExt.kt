/*
 * Opens encrypted shared preferences for a file name, backed by a master key kept in the Android
 * keystore. The public function tries once. If that throws, it deletes the preferences file and
 * the master key entry, then tries again. It returns null if the second try also fails. Wiping
 * both lets the retry start from an empty file and a newly created key.
 */
package com.privovio.backend2.base.extension

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore

private const val KEYSTORE_PROVIDER = "AndroidKeyStore"

fun Context.createEncryptSharedPreferences(fileName: String): SharedPreferences? {
    // 直接取得已建立好的 encryptSharedPreferences
    val firstTryCreateEncryptSharedPreferences: SharedPreferences? = try {
        createEncryptSharedPreferencesOrThrow(fileName)
    } catch (e: Exception) {
        // Any exception, not only the declared IOException or GeneralSecurityException, is
        // swallowed here and sends control to the reset path.
        null
    }
    if (firstTryCreateEncryptSharedPreferences != null) {
        return firstTryCreateEncryptSharedPreferences
    }

    // 第一次取不到，刪除內容後，再建立一次 encryptSharedPreferences
    return try {
        // Resetting first means the retry loses every value stored in that file.
        deleteLocalSharedPreferences(fileName)
        createEncryptSharedPreferencesOrThrow(fileName)
    } catch (e: Exception) {
        null
    }
}

@Throws(IOException::class, GeneralSecurityException::class)
private fun Context.createEncryptSharedPreferencesOrThrow(fileName: String): SharedPreferences {
    // 建立一個 key store 指定 keyScheme，金鑰 Alias 使用 get or create 封裝
    val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    return EncryptedSharedPreferences.create(
        fileName,
        masterKeyAlias,
        this,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

/**
 * 刪除 Keystore 中的 Key
 * 刪除 File ./data/data/${packageName}/shared_prefs/${fileName}
 */
private fun Context.deleteLocalSharedPreferences(fileName: String) {
    try {
        clearSharedPreference(fileName)
        // The AndroidKeyStore must be loaded with null before entries can be read or deleted.
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        // Once the entry is removed, the next getOrCreate generates a fresh master key.
        keyStore.deleteEntry(masterKeyAlias)
    } catch (e: Exception) {
        // no op
    }
}

/**
 * 刪除整個檔案
 */
private fun Context.clearSharedPreference(fileName: String) {
    deleteSharedPreferences(fileName)
}
