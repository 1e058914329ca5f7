/*
 * Deletes a named SharedPreferences file through a module-internal Context extension.
 */
package com.privovio.loginlibrary.module.cache

import android.content.Context

internal fun Context.deleteSharedPreferencesCompat(name: String) {
    deleteSharedPreferences(name)
}
