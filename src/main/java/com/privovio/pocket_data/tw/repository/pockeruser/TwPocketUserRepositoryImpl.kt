/*
 * Implements the user repository by splitting storage between two places. Login type, identity
 * card number, password and the current-account key are kept in TwPocketUserSP. Nickname,
 * birthday, accounts, access token, the order flag and the current-account flow live only in
 * TwUserMemoryDataSource. The current account is saved as a "branchId,name" key and matched
 * against the in-memory account list, so it resolves only after accounts are set. deleteAll resets
 * both stores.
 */
package com.privovio.pocket_data.tw.repository.pockeruser

import com.privovio.pocket_data.tw.repository.pockeruser.datasource.local.TwPocketUserSP
import com.privovio.pocket_data.tw.repository.pockeruser.datasource.memory.TwUserMemoryDataSource
import com.privovio.pocket_domain.tw.model.data.TwAccount
import com.privovio.pocket_domain.tw.model.data.TwLoginType
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class TwPocketUserRepositoryImpl(
  private val userMemoryDataSource: TwUserMemoryDataSource,
  private val pocketUserSP: TwPocketUserSP
) : TwPocketUserRepository {

  override var loginType: TwLoginType?
    get() = TwLoginType.Companion.valueOf(pocketUserSP.loginType)
    set(loginType) {
      // A null login type is saved as an empty string.
      pocketUserSP.loginType = loginType?.code.orEmpty()
    }

  override var identityCardNumber: String
    get() = pocketUserSP.identityCardNumber
    set(identityCardNumber) {
      pocketUserSP.identityCardNumber = identityCardNumber
    }

  override var pwd: String
    get() = pocketUserSP.pwd
    set(pwd) {
      pocketUserSP.pwd = pwd
    }

  override var nickName: String
    get() = userMemoryDataSource.getNickName()
    set(nickName) {
      userMemoryDataSource.setNickName(nickName)
    }

  override var accounts: List<TwAccount>?
    get() = userMemoryDataSource.getAccounts()
    set(accounts) {
      // A null list is stored as empty, so the getter then returns an empty list, not null.
      userMemoryDataSource.setAccounts(accounts.orEmpty())
    }

  override var birthday: String
    get() = userMemoryDataSource.getBirthday()
    set(birthday) {
      userMemoryDataSource.setBirthday(birthday)
    }

  override val currentAccount: TwAccount? get() {
    val accountStr = pocketUserSP.currentAccount
    // The key is empty when none was ever set, or after setCurrentAccount(null) or deleteAll.
    if (accountStr.isEmpty()) {
      return null
    }
    // Stored as "branchId,name"
    val (branchId, name) = accountStr.split(",").let {
      it.getOrNull(0) to it.getOrNull(1)
    }
    return if (branchId != null && name != null) {
      // The lookup uses the in-memory list, so this returns null until accounts has been set, even
      // when the key is persisted.
      userMemoryDataSource.getAccounts().firstOrNull {
        it.branchId == branchId && it.name == name
      }
    } else {
      null
    }
  }

  override val currentAccountFlow: Flow<TwAccount>
    get() = userMemoryDataSource.getCurrentAccountFlow()

  override suspend fun setCurrentAccount(account: TwAccount?) {
    if (account != null) {
      val branchId = account.branchId
      val name = account.name
      // The joined value uses the same format that the currentAccount getter splits apart.
      pocketUserSP.currentAccount = listOf(branchId, name).joinToString(separator = ",")
      // The flow replays one value and drops the oldest, so this emit does not suspend and later
      // collectors receive this account.
      userMemoryDataSource.getCurrentAccountFlow().emit(account)
    } else {
      pocketUserSP.currentAccount = ""
      userMemoryDataSource.getCurrentAccountFlow().emitAll(emptyFlow())
    }
  }

  override var accessToken: String
    get() = userMemoryDataSource.getAccessToken()
    set(accessToken) {
      userMemoryDataSource.setAccessToken(accessToken)
    }

  override var canOrder: Boolean
    get() = userMemoryDataSource.getCanOrder()
    set(value) {
      userMemoryDataSource.setCanOrder(value)
    }

  override fun deleteAll() {
    // Removes every persisted key, including the current-account key.
    pocketUserSP.clear()
    userMemoryDataSource.setNickName("")
    userMemoryDataSource.setBirthday("")
    userMemoryDataSource.setAccounts(emptyList())
    // Clearing the replay cache stops a new collector from receiving the previous account.
    userMemoryDataSource.getCurrentAccountFlow().resetReplayCache()
    userMemoryDataSource.setAccessToken("")
    userMemoryDataSource.setCanOrder(false)
  }
}
