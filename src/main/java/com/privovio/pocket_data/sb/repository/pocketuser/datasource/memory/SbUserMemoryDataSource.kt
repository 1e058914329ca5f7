/*
 * Declares the in-memory session state of the signed-in user. This covers profile text, the
 * account list, account type, order permission, access token and a shared flow of the selected
 * account. All of it is mutable so it can be filled after login and reset by clear().
 */
package com.privovio.pocket_data.sb.repository.pocketuser.datasource.memory

import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.model.data.SbAccountType
import kotlinx.coroutines.flow.MutableSharedFlow

interface SbUserMemoryDataSource {

    /**
     * 使用者暱稱
     */
    var nickName: String

    /**
     * 上次登入日期
     */
    var loginDate: String

    /**
     * 上次登入時間
     */
    var loginTime: String

    /**
     * 使用者帳號
     */
    var accounts: List<SbAccount>

    /**
     * 使用者類型
     */
    var accountType: SbAccountType?

    /**
     * 下單權限
     */
    var canOrder: Boolean

    /**
     * 目前選定的帳號
     */
    val currentAccountFlow: MutableSharedFlow<SbAccount>

    var accessToken: String

    /**
     * 清除
     */
    fun clear()
}
