/*
 * Caches client information and App Set ID data in a SharedPreferences, seeding each property from
 * its key at construction. Missing client-information keys fall back to the matching
 * ClientInformation.EMPTY values, while identifier keys fall back to null, or to 0L for the
 * verification time. Each setter stores the value in the backing field and then writes the key.
 * The two clear methods edit only the stored keys. They leave the in-memory fields as they are, so
 * an existing instance keeps returning the old values until a new instance is constructed.
 */
package com.privovio.data_user_behavior.datasource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.domain_user_behavior.data.information.ClientInformation

internal class UserBehaviorSharedPreference internal constructor(
    private val sharedPreferences: SharedPreferences
) {

    companion object {
        /**
         * 常用字串，用來當成SharedPreferences的key
         */
        private const val SESSION_ID = "sessionId"
        private const val APP_ID = "appId"
        private const val OS_VERSION = "os_version"
        private const val DEVICE = "device"
        private const val APP_VERSION = "app_version"
        private const val PLATFORM = "platform"
        private const val UUID = "uuid"
        private const val ASSOCIATED_ID = "associated_id"
        private const val FIREBASE_ANONYMOUS_TOKEN = "firebase_anonymous_token"
        private const val APP_SET_ID = "app_set_id"
        private const val APP_SET_ID_SCOPE = "app_set_id_scope"
        private const val APP_SET_ID_VERIFIED_AT = "app_set_id_verified_at"

        const val TAG = "com.privovio.data_user_behavior_sp"
    }

    /**
     * 訪問者ID
     */
    var sessionId: String = sharedPreferences.getString(SESSION_ID, ClientInformation.EMPTY.sessionId)!!
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(SESSION_ID, value)
            }
        }

    /**
     * 使用APP 的識別碼
     */
    var appId: Int = sharedPreferences.getInt(APP_ID, ClientInformation.EMPTY.appId)
        set(value) {
            field = value
            sharedPreferences.edit {
                putInt(APP_ID, value)
            }
        }

    /**
     * 作業系統
     *
     * 手機目前安裝的Android版本
     */
    var osVersion: String = sharedPreferences.getString(OS_VERSION, ClientInformation.EMPTY.osVersion)!!
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(OS_VERSION, value)
            }
        }

    /**
     * 設備型號
     *
     * 手機名稱
     */
    var device: String = sharedPreferences.getString(DEVICE, ClientInformation.EMPTY.device)!!
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(DEVICE, value)
            }
        }

    /**
     * APP Version
     */
    var appVersion: String = sharedPreferences.getString(APP_VERSION, ClientInformation.EMPTY.appVersion)!!
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(APP_VERSION, value)
            }
        }

    /**
     * 平台
     */
    var platform: Int = sharedPreferences.getInt(PLATFORM, ClientInformation.EMPTY.platform.code)
        set(value) {
            field = value
            sharedPreferences.edit {
                putInt(PLATFORM, value)
            }
        }

    /**
     * 裝置的唯一識別碼
     */
    var uuid: String? = sharedPreferences.getString(UUID, null)
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(UUID, value)
            }
        }

    /**
     * 使用者 永久ID
     */
    var associatedId: String? = sharedPreferences.getString(ASSOCIATED_ID, null)
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(ASSOCIATED_ID, value)
            }
        }

    var firebaseAnonymousToken: String? =
        sharedPreferences.getString(FIREBASE_ANONYMOUS_TOKEN, null)
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(FIREBASE_ANONYMOUS_TOKEN, value)
            }
        }
    
    /**
     * 應用程式的 App Set ID
     */
    @Volatile
    var appSetId: String? =
         sharedPreferences.getString(APP_SET_ID, null)
         set(value) {
             field = value
             sharedPreferences.edit {
                 putString(APP_SET_ID, value)
             }
         }
    @Volatile
    var appSetIdScope: String? = sharedPreferences.getString(APP_SET_ID_SCOPE, null)
        set(value) {
            field = value
            sharedPreferences.edit {
                putString(APP_SET_ID_SCOPE, value)
            }
        }
    @Volatile
    var appSetIdVerifiedAt: Long = sharedPreferences.getLong(APP_SET_ID_VERIFIED_AT, 0L)
        set(value) {
            field = value
            sharedPreferences.edit {
                putLong(APP_SET_ID_VERIFIED_AT, value)
            }
        }

    /**
     * Removes seven keys. APP_ID, the Firebase token and the three App Set ID keys survive, so
     * those properties still read their stored values in a new instance.
     */
    fun clearClientInformation() {
        sharedPreferences.edit {
            remove(SESSION_ID)
            remove(OS_VERSION)
            remove(DEVICE)
            remove(APP_VERSION)
            remove(PLATFORM)
            remove(UUID)
            remove(ASSOCIATED_ID)
        }
    }

    /**
     * Removes every key in this preferences file, including ones this class does not declare.
     */
    fun clear() {
        sharedPreferences.edit {
            // Inside the edit lambda, the Editor is the innermost receiver, so this call is
            // Editor.clear() and not a recursive call to this class's clear.
            clear()
        }
    }
}
