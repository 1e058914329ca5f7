/*
 * Wraps one preferences file, created through createEncryptSharedPreferences, as string properties
 * for the login type, identity card number, password and current-account key. Each getter returns
 * an empty string when its key is missing. Each setter writes its key through the androidx edit
 * extension, which applies the change without committing synchronously.
 */
package com.privovio.pocket_data.tw.repository.pockeruser.datasource.local

import android.content.Context
import androidx.core.content.edit
import com.privovio.pocket_data.common.extension.createEncryptSharedPreferences

class TwPocketUserSP(context: Context) {

  companion object {
    private const val FILE_NAME = "pocket_tw_user_sp"
    private const val LOGIN_TYPE = "login_type"
    private const val IDENTITY_CARD_NUMBER = "id_card_number"
    private const val PWD = "pwd"
    private const val CURRENT_ACCOUNT = "current_account"
  }

  /**
   * Created once per instance and shared by every property and by clear.
   */
  private val sharedPreferences = context.createEncryptSharedPreferences(FILE_NAME)

  /**
   * The non-null default makes getString return a value for missing keys, and the !! relies on
   * that.
   */
  var loginType: String
    get() = sharedPreferences.getString(LOGIN_TYPE, "")!!
    set(value) {
      sharedPreferences.edit {
        putString(LOGIN_TYPE, value)
      }
    }

  var identityCardNumber: String
    get() = sharedPreferences.getString(IDENTITY_CARD_NUMBER, "")!!
    set(value) {
      sharedPreferences.edit {
        putString(IDENTITY_CARD_NUMBER, value)
      }
    }

  var pwd: String
    get() = sharedPreferences.getString(PWD, "")!!
    set(value) {
      sharedPreferences.edit {
        putString(PWD, value)
      }
    }

  var currentAccount: String
    get() = sharedPreferences.getString(CURRENT_ACCOUNT, "")!!
    set(value) {
      sharedPreferences.edit {
        putString(CURRENT_ACCOUNT, value)
      }
    }

  /**
   * Removes all keys in this file in a single edit.
   */
  fun clear() {
    sharedPreferences.edit {
      clear()
    }
  }
}
