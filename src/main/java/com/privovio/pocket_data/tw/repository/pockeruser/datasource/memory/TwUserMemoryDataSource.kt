/*
 * Declares the in-memory store for session user data that the repository does not persist:
 * nickname, birthday, accounts, access token, order flag and the current-account flow.
 */
package com.privovio.pocket_data.tw.repository.pockeruser.datasource.memory

import com.privovio.pocket_domain.tw.model.data.TwAccount
import kotlinx.coroutines.flow.MutableSharedFlow

interface TwUserMemoryDataSource {

  fun getNickName(): String

  fun setNickName(nickName: String)

  fun getBirthday(): String

  fun setBirthday(birthday: String)

  fun getAccounts(): List<TwAccount>

  fun setAccounts(accounts: List<TwAccount>)

  /**
   * Returns the mutable flow itself, so callers both emit to it and collect from it.
   */
  fun getCurrentAccountFlow(): MutableSharedFlow<TwAccount>

  fun getAccessToken(): String

  fun setAccessToken(token: String)

  fun getCanOrder(): Boolean

  fun setCanOrder(flag: Boolean)
}
