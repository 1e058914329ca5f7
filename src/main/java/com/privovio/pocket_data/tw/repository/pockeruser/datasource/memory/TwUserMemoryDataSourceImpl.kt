/*
 * Holds each value in a plain field with an empty or false default, so values last only as long as
 * this instance does.
 */
package com.privovio.pocket_data.tw.repository.pockeruser.datasource.memory

import com.privovio.pocket_domain.tw.model.data.TwAccount
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class TwUserMemoryDataSourceImpl : TwUserMemoryDataSource {

  /**
   * Stays false until set, and deleteAll sets it back to false.
   */
  private var canOrder: Boolean = false

  private var nickName: String = ""

  private var birthday: String = ""

  /**
   * Starts empty, so the repository's currentAccount lookup finds nothing until setAccounts is
   * called.
   */
  private var accounts: List<TwAccount> = emptyList()

  /**
   * A replay of one with DROP_OLDEST keeps only the latest account. Emit never suspends, and a new
   * collector immediately gets the last account emitted.
   */
  private val currentAccountFlow: MutableSharedFlow<TwAccount> = MutableSharedFlow(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  private var accessToken: String = ""

  override fun getNickName(): String = nickName

  override fun setNickName(nickName: String) {
    this.nickName = nickName
  }

  override fun getBirthday(): String = birthday

  override fun setBirthday(birthday: String) {
    this.birthday = birthday
  }

  override fun getAccounts(): List<TwAccount> = accounts

  override fun setAccounts(accounts: List<TwAccount>) {
    this.accounts = accounts
  }

  override fun getCurrentAccountFlow(): MutableSharedFlow<TwAccount> = currentAccountFlow

  override fun getAccessToken(): String = accessToken

  override fun setAccessToken(token: String) {
    accessToken = token
  }

  override fun getCanOrder(): Boolean = canOrder

  override fun setCanOrder(flag: Boolean) {
    this.canOrder = flag
  }
}
