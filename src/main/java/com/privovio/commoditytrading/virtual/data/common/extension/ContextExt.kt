/*
 * Opens EncryptedSharedPreferences under a Keystore master key. On a crypto or IO failure, it
 * deletes the file once and retries.
 */
package com.privovio.commoditytrading.virtual.data.common.extension

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import java.io.IOException
import java.security.GeneralSecurityException

/**
 * 建立加密的SharedPreferences，若建立失敗則刪除原有的SharedPreferences後重新建立。
 */
@Synchronized
fun Context.createEncryptSharedPreferences(fileName: String): SharedPreferences {
    // Only GeneralSecurityException and IOException become null and trigger the fallback; any
    // other exception propagates.
    return try {
        createEncryptSharedPreferencesOrThrow(fileName)
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IOException) {
        null
    } ?: run {
        // Deleting discards every stored value in that file.
        deleteLocalSharedPreferences(fileName)
        // This retry is unguarded, so a second failure reaches the caller.
        createEncryptSharedPreferencesOrThrow(fileName)
    }
}

private fun Context.createEncryptSharedPreferencesOrThrow(fileName: String): SharedPreferences {
    // The same master key alias is reused for every file.
    val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    // AES256-SIV is deterministic, which lets encrypted keys be looked up, while values use
    // AES256-GCM.
    return EncryptedSharedPreferences.create(
            fileName,
            masterKeyAlias,
            this,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

/**刪除Context本身的SharedPreferences*/
private fun Context.deleteLocalSharedPreferences(fileName: String) {
    deleteSharedPreferences(fileName)
}
