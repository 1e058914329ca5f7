/*
 * Stores the login type, identity card number, password and currently selected account as strings
 * in a SharedPreferences file named by FILE_NAME, which createEncryptSharedPreferences opens once
 * at construction. Each property reads its own key on every get and writes through on every set,
 * so this class keeps no cached copy. A key never written reads back as "". clear() removes all of
 * these keys in one edit.
 */
package com.privovio.pocket_data.sb.repository.pocketuser.datasource.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.pocket_data.common.extension.createEncryptSharedPreferences

class SbPocketUserSP(context: Context) {

    /**
     * Built once per instance; every getter, setter and clear() goes through this same object.
     */
    private val sharedPreferences: SharedPreferences =
        context.createEncryptSharedPreferences(FILE_NAME)

    /**
     * 登入類型
     */
    var loginType: String
        get() = sharedPreferences.getString(LOGIN_TYPE, "")!!
        set(value) {
            // androidx edit{} defaults to apply(), so a later read sees the new value in memory at
            // once while the disk write may still be pending.
            sharedPreferences.edit {
                putString(LOGIN_TYPE, value)
            }
        }

    /**
     * 身分證字號
     */
    var identityCardNumber: String
        get() = sharedPreferences.getString(IDENTITY_CARD_NUMBER, "")!!
        set(value) {
            sharedPreferences.edit {
                putString(IDENTITY_CARD_NUMBER, value)
            }
        }

    /**
     * 密碼
     */
    var pwd: String
        get() = sharedPreferences.getString(PWD, "")!!
        set(value) {
            sharedPreferences.edit {
                putString(PWD, value)
            }
        }

    /**
     * 目前選定的帳號
     */
    var currentAccount: String
        get() = sharedPreferences.getString(CURRENT_ACCOUNT, "")!!
        set(value) {
            sharedPreferences.edit {
                putString(CURRENT_ACCOUNT, value)
            }
        }

    /**
     * After this, every getter returns "" until its setter is called again; the file itself is
     * kept.
     */
    fun clear() {
        sharedPreferences.edit {
            clear()
        }
    }

    companion object {
        /**
         * Stored values live under this name, so changing it leaves earlier values unread.
         */
        private const val FILE_NAME = "pocket_sb_user_sp"

        /**
         * 類型
         */
        private const val LOGIN_TYPE = "login_type"

        /**
         * 身分證字號
         */
        private const val IDENTITY_CARD_NUMBER = "id_card_number"

        /**
         * 密碼
         */
        private const val PWD = "pwd"

        /**
         * 目前使用者
         */
        private const val CURRENT_ACCOUNT = "current_account"
    }
}
