/*
 * Logs a user in with an identity card number and password, then prepares the local session for
 * that user. invoke calls the login repository, saves the returned profile and accounts into the
 * user repository, binds those accounts to the member account, sets the current account and syncs
 * trade fees. The steps run in that order inside runCatching on the compute dispatcher. A failure
 * at any step ends the flow, and the caller gets a failed Result instead of an exception.
 */
package com.privovio.pocket_domain.tw.usecase.login

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwAccount
import com.privovio.pocket_domain.tw.model.data.TwLoginType
import com.privovio.pocket_domain.tw.repository.binding.TwBindingRepository
import com.privovio.pocket_domain.tw.repository.binding.cmoneyaccount.TwRepoBindToCMoneyReq
import com.privovio.pocket_domain.tw.repository.login.TwLoginRepository
import com.privovio.pocket_domain.tw.repository.login.identitycard.data.TwRepoIdentityCardLoginReq
import com.privovio.pocket_domain.tw.repository.login.identitycard.data.TwRepoIdentityCardLoginRes
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import com.privovio.pocket_domain.tw.usecase.tradefee.SyncPocketTradeFeeUseCase
import kotlinx.coroutines.withContext

class TwIdentityCardLoginUseCase(
    private val loginRepository: TwLoginRepository,
    private val userRepository: TwPocketUserRepository,
    private val bindingRepository: TwBindingRepository,
    private val syncPocketTradeFeeUseCase: SyncPocketTradeFeeUseCase,
    // 執行登入流程所用的 dispatcher
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * 口袋證券所在券商的識別碼
         */
        private const val POCKET_BROKER_ID = "6620"
    }

    /**
     * Success returns Response with canOrder. The save step must come before initCurrentAccount,
     * because initCurrentAccount reads the accounts back from userRepository rather than from the
     * login response.
     */
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow turns a failed login into an exception, so none of the later steps run.
            val res = loginRepository.identityCardLogin(
                TwRepoIdentityCardLoginReq(
                    account = request.account,
                    pwd = request.pwd,
                    pushToken = request.pushToken
                )
            ).getOrThrow()
            savePocketUserInfo(
                account = request.account,
                pwd = request.pwd,
                loginResponse = res
            )
            bindToCMoney(loginResponse = res)
            initCurrentAccount()
            syncPocketTradeFee()
            Response(
                canOrder = res.canOrder
            )
        }
    }

    /**
     * 將券商帳號綁定到會員帳號
     */
    private suspend fun bindToCMoney(loginResponse: TwRepoIdentityCardLoginRes) {
        // Copies each returned account field by field into TwAccount, using the same mapping as
        // savePocketUserInfo.
        val list = loginResponse.accounts.map {
            TwAccount(
                branchId = it.branchId,
                name = it.name,
                type = it.type,
                sellerNo = it.sellerNo,
                stockDayTrade = it.stockDayTrade,
                creditDayTrade = it.creditDayTrade,
                isVerify = it.isVerify,
                multipleLogin = it.multipleLogin
            )
        }
        val req = TwRepoBindToCMoneyReq(list)
        // The call's return value is not read, so the flow continues to initCurrentAccount
        // whatever the binding returns.
        bindingRepository.bindToCMoneyAccount(req)
    }

    private fun savePocketUserInfo(
        account: String,
        pwd: String,
        loginResponse: TwRepoIdentityCardLoginRes
    ) {
        val list = loginResponse.accounts.map {
            TwAccount(
                branchId = it.branchId,
                name = it.name,
                type = it.type,
                sellerNo = it.sellerNo,
                stockDayTrade = it.stockDayTrade,
                creditDayTrade = it.creditDayTrade,
                isVerify = it.isVerify,
                multipleLogin = it.multipleLogin
            )
        }
        // this.pwd is needed because the pwd parameter shadows the repository property; without it
        // the parameter would be assigned to itself.
        userRepository.apply {
            this@apply.loginType = TwLoginType.IdentityCardNumber
            identityCardNumber = account
            this.pwd = pwd
            nickName = loginResponse.name
            accounts = list
            birthday = loginResponse.birthday
            accessToken = loginResponse.accessToken
            // canOrder is stored here and also returned in Response.
            canOrder = loginResponse.canOrder
        }
    }

    /**
     * 初始化目前使用的account
     *
     * 可以分兩種狀況
     *
     * 一：從來沒有account -> 拿accounts.first()當作currentAccount
     * 二：有account -> 重新設定該currentAccount
     *
     */
    private suspend fun initCurrentAccount() {
        // For example, with no current account and accounts [A, B], A becomes current. If accounts
        // is null or empty, the current account stays null.
        val currentAccount = userRepository.currentAccount
        val accounts = userRepository.accounts

        // 先從來沒有用過的狀況
        if (currentAccount == null) {
            accounts?.firstOrNull()?.let {
                userRepository.setCurrentAccount(account = it)
            }
        } else {
            // An existing current account is passed to setCurrentAccount again, whether or not it
            // appears in the newly saved list.
            userRepository.setCurrentAccount(account = currentAccount)
        }
    }

    private suspend fun syncPocketTradeFee() {
        // The broker id is always the fixed POCKET_BROKER_ID, not a value taken from the login
        // response.
        syncPocketTradeFeeUseCase(brokerId = POCKET_BROKER_ID)
    }

    /**
     * The fields are passed unchanged into TwRepoIdentityCardLoginReq, and account and pwd are
     * also saved to userRepository.
     */
    data class Request(
        val account: String,
        val pwd: String,
        val pushToken: String
    )

    data class Response(
        val canOrder: Boolean
    )
}
