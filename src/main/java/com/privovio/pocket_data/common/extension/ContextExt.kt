/*
 * Opens a SharedPreferences file whose keys are encrypted with AES256-SIV and values with
 * AES256-GCM, under a master key got or created through MasterKeys. The public helper tries once.
 * If that attempt throws GeneralSecurityException or IOException, it deletes the file and tries
 * again, and only exceptions from the second attempt reach the caller. As a synchronized top-level
 * function, it runs on only one thread at a time.
 */
package com.privovio.pocket_data.common.extension

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import java.io.IOException
import java.security.GeneralSecurityException

/**
 * 取得可加解密的 SharedPreferences
 *
 * @param fileName 實際儲存的檔名
 * @return SharedPreferences
 */
@Synchronized
internal fun Context.createEncryptSharedPreferences(fileName: String): SharedPreferences {
    // 建立 createEncryptSharedPreferences 有可能會丟出 GeneralSecurityException, IOException
    var sharedPreferences: SharedPreferences? = null
    try {
        sharedPreferences = createEncryptSharedPreferencesOrThrow(fileName)
    } catch (e: GeneralSecurityException) {
    } catch (e: IOException) {
    }

    // 任一發生 exception 需要刪除檔案並重新取得 SharedPreferences
    if (sharedPreferences == null) {
        // The delete loses every value stored earlier in this file, so a caller must cope with
        // finding it empty.
        deleteLocalSharedPreferences(fileName)
        sharedPreferences = createEncryptSharedPreferencesOrThrow(fileName)
    }
    return sharedPreferences
}

/**
 * 建立可加解密的 SharedPreferences
 *
 * @param fileName 實際儲存的檔名
 * @return SharedPreferences
 */
private fun Context.createEncryptSharedPreferencesOrThrow(fileName: String): SharedPreferences {
    val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    return EncryptedSharedPreferences.create(
        fileName,
        masterKey,
        this,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}

/**
 * 刪除指定檔名的 SharedPreferences 檔案
 */
private fun Context.deleteLocalSharedPreferences(fileName: String) {
    deleteSharedPreferences(fileName)
}
