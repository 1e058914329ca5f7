/*
 * Stores the currently used account name in an encrypted shared-preferences file, which is opened
 * once per instance through the createEncryptSharedPreferences extension.
 */
package com.privovio.commoditytrading.virtual.data.tw.model

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.commoditytrading.virtual.data.common.extension.createEncryptSharedPreferences

class TwVirtualSP(context: Context) {

    private val sharedPreferences: SharedPreferences = context.createEncryptSharedPreferences(FILE_NAME)

    // 當前使用帳號
    var currentAccount: String
        get() = sharedPreferences.getString(
            CURRENT_ACCOUNT,
            ""
        )!!
        set(value) {
            // The androidx edit helper applies the change in the background by default, but the
            // in-memory value updates at once, so a read right after still sees it.
            sharedPreferences.edit {
                putString(
                    CURRENT_ACCOUNT,
                    value
                )
            }
        }

    companion object {
        private const val FILE_NAME = "tw_virtual_sp"
        private const val CURRENT_ACCOUNT = "current_account"
    }
}
