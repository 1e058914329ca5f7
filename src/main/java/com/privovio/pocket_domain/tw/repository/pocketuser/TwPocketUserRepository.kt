package com.privovio.pocket_domain.tw.repository.pocketuser

import com.privovio.pocket_domain.tw.model.data.TwAccount
import com.privovio.pocket_domain.tw.model.data.TwLoginType
import kotlinx.coroutines.flow.Flow

/**
 * Holds the signed-in user's session and profile. currentAccount is non-null, but
 * currentAccountFlow and accounts can both yield null, so observers must handle there being no
 * account. setCurrentAccount suspends; deleteAll does not.
 */
interface TwPocketUserRepository {
    /**
     * Current pocket user account.
     */
    val currentAccount: TwAccount?

    /**
     * Current pocket user account flow.
     */
    val currentAccountFlow: Flow<TwAccount?>

    /**
     * Access token.
     */
    var accessToken: String

    /**
     * Pocket user accounts.
     */
    var accounts: List<TwAccount>?

    /**
     * User password.
     */
    var pwd: String

    /**
     * Login type.
     */
    var loginType: TwLoginType?

    /**
     * User nickname.
     */
    var nickName: String

    /**
     * User birthday.
     */
    var birthday: String

    /**
     * User identity card number.
     */
    var identityCardNumber: String

    /**
     * Whether can order.
     */
    var canOrder: Boolean

    /**
     * Set current pocket user account.
     */
    suspend fun setCurrentAccount(account: TwAccount?)

    /**
     * Delete all user data.
     */
    fun deleteAll()
}
