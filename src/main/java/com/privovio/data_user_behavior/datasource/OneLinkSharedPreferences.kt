/*
 * Persists install and deep-link state in a SharedPreferences: the device uuid, the install
 * referrer JSON, two "already logged" flags and a redirect key. Each property reads its key once
 * when the object is constructed and keeps the value in a backing field. Later reads return that
 * cached field, so values written through another instance or straight to the preferences are not
 * seen. Every assignment updates the field first and then writes the key.
 */
package com.privovio.data_user_behavior.datasource

import android.content.SharedPreferences
import androidx.core.content.edit

internal class OneLinkSharedPreferences(private val sharedPreferences: SharedPreferences) {

    companion object {
        /**
         * 常用字串，用來當成SharedPreferences的key
         */
        private const val UUID = "uuid"
        private const val INSTALL_REFERRER_JSON = "install_referrer_json"
        private const val HAS_LOG_FIRST_OPEN = "has_log_first_open"
        private const val HAS_LOG_INSTALL_REFERRER_STATUS = "has_log_install_referrer_status"
        private const val REDIRECT_KEY = "redirect_key"

        const val TAG = "com.privovio.data_one_link_sp"
    }

    /**
     * 裝置的唯一識別碼
     */
    var uuid: String? = sharedPreferences.getString(UUID, null)
        set(value) {
            field = value
            // The core-ktx edit block applies by default, so the disk write is asynchronous while
            // the field is already updated.
            sharedPreferences.edit {
                // Assigning null makes putString remove the key, so a new instance reads null
                // again.
                putString(UUID, value)
            }
        }

    /**
     * install referrer 參數資料 (JSON)，可為 null
     */
    var installReferrer: String? = sharedPreferences.getString(INSTALL_REFERRER_JSON, null)
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(INSTALL_REFERRER_JSON, value)
            }
        }
    
    /**
     * 是否已記錄首次開啟App
     */
    var hasLogFirstOpen: Boolean = sharedPreferences.getBoolean(HAS_LOG_FIRST_OPEN, false)
        set(value) {
            field = value
            sharedPreferences.edit {
                putBoolean(HAS_LOG_FIRST_OPEN, value)
            }
        }
    
    /**
     * 是否已記錄 install referrer 狀態
     */
    var hasLogInstallReferrerStatus: Boolean =
        sharedPreferences.getBoolean(HAS_LOG_INSTALL_REFERRER_STATUS, false)
        set(value) {
            field = value
            sharedPreferences.edit {
                putBoolean(HAS_LOG_INSTALL_REFERRER_STATUS, value)
            }
        }
    
    /**
     * 無法使用時保存的 redirect key
     */
    var notAvailableRedirectKey: String? = sharedPreferences.getString(REDIRECT_KEY, null)
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(REDIRECT_KEY, value)
            }
        }
}
