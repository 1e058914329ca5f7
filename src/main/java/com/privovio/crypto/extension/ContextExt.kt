package com.privovio.crypto.extension

import android.content.Context
import android.os.Build

/**
 * Delete [android.content.SharedPreferences] by name.
 * Delete directly when version >= 24.
 * Or clear content and update when version < 24.
 *
 * [Context.deleteSharedPreferences] : For versions above 24 only.
 *
 *  @param name The name of shared preferences.
 */
fun Context.deleteSharedPreferencesCompat(name: String) {
    // API 24 (N) added deleteSharedPreferences; below it the file stays on disk and only its
    // entries are removed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        deleteSharedPreferences(name)
    } else {
        getSharedPreferences(name, Context.MODE_PRIVATE)
            .edit()
            .apply {
                clear()
                // commit() writes synchronously, so the entries are gone before this returns.
                commit()
            }
    }
}
