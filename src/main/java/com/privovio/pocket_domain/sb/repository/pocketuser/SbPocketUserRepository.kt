/*
 * Declares the logged-in user's session state: login date and time, order permission, credentials
 * and identity details, the account list, and the selected account, which can be read directly or
 * observed through a flow.
 */
package com.privovio.pocket_domain.sb.repository.pocketuser

import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.model.data.SbAccountType
import com.privovio.pocket_domain.sb.model.data.SbLoginType
import kotlinx.coroutines.flow.Flow

interface SbPocketUserRepository {
    fun deleteAll()

    var loginDate: String
    var loginTime: String

    /**
     * 可否下單？
     */
    var canOrder: Boolean

    var accounts: List<SbAccount>

    val currentAccount: SbAccount?

    val currentAccountFlow: Flow<SbAccount>

    var accessToken: String
    var loginType: SbLoginType?
    var pwd: String
    var identityCardNumber: String
    var nickName: String
    /**
     * Suspending, so it must be called from a coroutine; it accepts null, but currentAccountFlow
     * emits only non-null accounts, so a cleared selection is not a flow value.
     */
    suspend fun setCurrentAccount(account: SbAccount?)
    var accountType: SbAccountType?
}
