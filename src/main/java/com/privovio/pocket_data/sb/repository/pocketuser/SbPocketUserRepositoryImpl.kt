/*
 * Gives one repository view of the user's session by passing each property to one of two stores.
 * Login type, identity card number, password and the current-account key are kept in the SP store.
 * Nickname, accounts, account type, login date and time, access token and canOrder are kept in the
 * memory data source. The current account is saved in SP as a "branchId,accountName" key and is
 * found again in the in-memory account list, so it only resolves once accounts have been set.
 * setCurrentAccount writes the key and emits on the memory flow, and deleteAll clears both stores.
 */
package com.privovio.pocket_data.sb.repository.pocketuser

import com.privovio.pocket_data.sb.extension.getCode
import com.privovio.pocket_data.sb.extension.valueOf
import com.privovio.pocket_data.sb.repository.pocketuser.datasource.local.SbPocketUserSP
import com.privovio.pocket_data.sb.repository.pocketuser.datasource.memory.SbUserMemoryDataSource
import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.model.data.SbAccountType
import com.privovio.pocket_domain.sb.model.data.SbLoginType
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/**
 * @property userMemoryDataSource 用戶資訊快取
 * @property pocketUserSP 用戶資訊保存
 */
class SbPocketUserRepositoryImpl(
    private val userMemoryDataSource: SbUserMemoryDataSource,
    private val pocketUserSP: SbPocketUserSP
) : SbPocketUserRepository {
    /**
     * Null is stored as an empty string. Reading passes the stored string back through the valueOf
     * extension.
     */
    override var loginType: SbLoginType?
        get() = SbLoginType.Companion.valueOf(pocketUserSP.loginType)
        set(loginType) {
            pocketUserSP.loginType = loginType?.getCode() ?: ""
        }

    override var identityCardNumber: String
        get() = pocketUserSP.identityCardNumber
        set(value) {
            pocketUserSP.identityCardNumber = value
        }

    override var pwd: String
        get() = pocketUserSP.pwd
        set(value) {
            pocketUserSP.pwd = value
        }

    override var nickName: String
        get() = userMemoryDataSource.nickName
        set(value) {
            userMemoryDataSource.nickName = value
        }

    override var accounts: List<SbAccount>
        get() = userMemoryDataSource.accounts
        set(value) {
            userMemoryDataSource.accounts = value
        }

    override var accountType: SbAccountType?
        get() = userMemoryDataSource.accountType
        set(accountType) {
            userMemoryDataSource.accountType = accountType
        }

    override var loginDate: String
        get() = userMemoryDataSource.loginDate
        set(value) {
            userMemoryDataSource.loginDate = value
        }

    override var loginTime: String
        get() = userMemoryDataSource.loginTime
        set(value) {
            userMemoryDataSource.loginTime = value
        }

    override val currentAccount: SbAccount?
        get() {
            val loadCurrentAccount = pocketUserSP.currentAccount

            return if (loadCurrentAccount.isEmpty()) {
                null
            } else {
                // Only the first two comma-separated parts are used. For example, "001,Savings"
                // gives branchId "001" and accountName "Savings". A key with no comma leaves
                // accountName null, so the getter returns null.
                val list = loadCurrentAccount.split(",")
                val branchId = list.getOrNull(0)
                val accountName = list.getOrNull(1)

                if (branchId != null && accountName != null) {
                    // The match is made against the in-memory list, so a saved key finds nothing
                    // while that list is empty. find returns the first account whose branchId and
                    // accountName both match.
                    val accounts = userMemoryDataSource.accounts
                    accounts.find {
                        (it.branchId == branchId) &&
                                (it.accountName == accountName)
                    }
                } else {
                    null
                }
            }
        }

    override val currentAccountFlow: Flow<SbAccount>
        get() {
            return userMemoryDataSource.currentAccountFlow
        }

    override suspend fun setCurrentAccount(account: SbAccount?) {
        if (account != null) {
            val branchId = account.branchId
            val accountName = account.accountName
            // This gives the "branchId,accountName" format that the currentAccount getter splits.
            val set = listOf(branchId, accountName).joinToString(",")
            pocketUserSP.currentAccount = set

            // SP is written before the emit, so a collector that reads currentAccount already sees
            // the new selection.
            userMemoryDataSource.currentAccountFlow.emit(account)
        } else {
            pocketUserSP.currentAccount = ""

            // emitAll of an empty flow emits nothing, so clearing sends no value. Collectors keep
            // the last account they received.
            userMemoryDataSource.currentAccountFlow.emitAll(emptyFlow())
        }
    }

    override var accessToken: String
        get() = userMemoryDataSource.accessToken
        set(value) { userMemoryDataSource.accessToken = value }

    override var canOrder: Boolean
        get() = userMemoryDataSource.canOrder
        set(value) {
            userMemoryDataSource.canOrder = value
        }

    /**
     * Clears the persisted values and the in-memory values together, SP first.
     */
    override fun deleteAll() {
        pocketUserSP.clear()
        userMemoryDataSource.clear()
    }
}
