/*
 * Opens an encrypted SharedPreferences file whose master key is an AES-256-GCM key in the Android
 * keystore, with one recovery attempt. The public function tries to create the file once. If that
 * fails, it deletes the preference file and the master key entry, then creates both again, so any
 * data in the old file is lost. Every failure ends as null rather than an exception.
 */
package com.privovio.publicfeature.datacenter.extension

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.security.KeyStore

private const val KEYSTORE_PROVIDER = "AndroidKeyStore"

/**
 * 創建加密shared preference
 */
fun Context.createEncryptSharedPreferences(fileName: String): SharedPreferences? {
    //先創建一次
    val onceCreate: () -> SharedPreferences? = {
        try {
            createEncryptSharedPreferencesOrThrow(fileName)
        } catch (e: Exception) {
            null
        }
    }

    // A null from the first attempt, whose exception has been swallowed, sends control into the
    // delete-and-retry branch.
    return onceCreate().takeIf {
        it != null
    } ?: try {
        //第一次失敗，刪除並且再創一次

        //刪除工作
        deleteLocalSharedPreferences(fileName = fileName)
        //創建一次
        createEncryptSharedPreferencesOrThrow(fileName)
    } catch (e: Exception) {
        // A second failure is not retried, so callers must handle a null result.
        null
    }
}

/**
 * 創建加密shared pref
 */
private fun Context.createEncryptSharedPreferencesOrThrow(fileName: String): SharedPreferences {
    val masterKeysAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    return EncryptedSharedPreferences.create(
        fileName,
        masterKeysAlias,
        this,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

/**
 * 清除local的shared preference跟Key
 */
private fun Context.deleteLocalSharedPreferences(fileName: String) {
    // Errors are swallowed so that the retry in createEncryptSharedPreferences still runs even if
    // deletion fails partway.
    try {
        clearSharedPreference(fileName)
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER)
        // load(null) must run before the AndroidKeyStore can be queried or changed.
        keyStore.load(null)
        // getOrCreate yields the same alias used when the file was created, so this removes that
        // master key. The next create then generates a new key.
        val masterKeysAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        keyStore.deleteEntry(masterKeysAlias)
    } catch (e: Exception) {
    }
}

/**
 * 清除shared perference
 */
private fun Context.clearSharedPreference(fileName: String) {
    deleteSharedPreferences(fileName)
}
