/*
 * Logs a user in with an identity card number and password through the login repository, then
 * copies the returned profile and account list into the pocket user repository and chooses the
 * account to operate on. invoke runs on the compute dispatcher and wraps the whole flow in
 * runCatching, so a repository failure or any thrown exception comes back as a failed Result
 * instead of propagating. Saving must come before initCurrentAccount, because that step reads the
 * accounts list the save has just written.
 */
package com.privovio.pocket_domain.sb.usecase.login

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.model.data.SbBankAccount
import com.privovio.pocket_domain.sb.model.data.SbLoginType
import com.privovio.pocket_domain.sb.repository.login.identitycard.SbLoginRepository
import com.privovio.pocket_domain.sb.repository.login.identitycard.data.SbRepoIdentityCardLoginReq
import com.privovio.pocket_domain.sb.repository.login.identitycard.data.SbRepoIdentityCardLoginRes
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext

/**
 * 身分證號碼登入
 */
class SbIdentityCardLoginUseCase(
    private val loginRepository: SbLoginRepository,
    private val userRepository: SbPocketUserRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request) = withContext(dispatcherProvider.compute()) {
        runCatching {
            val req = SbRepoIdentityCardLoginReq(
                account = request.account,
                pwd = request.pwd,
                pushToken = request.pushToken
            )
            // getOrThrow turns a failed repository Result into an exception that runCatching
            // catches, so nothing is written to the user repository when login fails.
            val loginResponse = loginRepository.identityCardLogin(req).getOrThrow()
            //將使用者資訊寫入到 user repository 中
            savePocketUserInfo(request.account, request.pwd, loginResponse)
            // 指定目前要操作的帳戶
            initCurrentAccount()
            // The caller gets only canOrder back. Everything else from the response is read from
            // the user repository afterward.
            Response(
                canOrder = loginResponse.canOrder
            )
        }
    }

    private fun savePocketUserInfo(
        account: String,
        pwd: String,
        loginResponse: SbRepoIdentityCardLoginRes
    ) {
        val pocketAccountType = loginResponse.accountType
        // Each userInfo entry becomes one SbAccount and each of its bank entries one
        // SbBankAccount, keeping response order. An empty userInfoList yields an empty accounts
        // list.
        val pocketAccountList = loginResponse.userInfoList.map { userInfo ->
            val defaultDeliveryMethod = userInfo.defaultDeliveryMethod
            val deliveryMethod = userInfo.deliveryMethod
            val bankList = userInfo.bankList.map { bankList ->
                SbBankAccount(
                    currency = bankList.currency,
                    accountBankType = bankList.accountBankType,
                    bankNo = bankList.bankNo,
                    bankBranchNo = bankList.bankBranchNo,
                    bankAccount = bankList.bankAccount
                )
            }
            SbAccount(
                sellerNo = userInfo.sellerNo,
                branchId = userInfo.branchId,
                branchName = userInfo.branchName,
                defaultDeliveryMethodType = defaultDeliveryMethod,
                deliveryMethodType = deliveryMethod,
                nickName = userInfo.nickName,
                accountName = userInfo.account,
                banks = bankList
            )
        }
        // These assignments replace the previous session values held by the user repository,
        // including the stored password and access token.
        userRepository.loginType = SbLoginType.IdentityCardNumber
        userRepository.identityCardNumber = account
        userRepository.pwd = pwd
        userRepository.nickName = loginResponse.nickName
        userRepository.accounts = pocketAccountList
        userRepository.accountType = pocketAccountType
        userRepository.loginDate = loginResponse.loginDate
        userRepository.loginTime = loginResponse.loginTime
        userRepository.accessToken = loginResponse.accessToken
        userRepository.canOrder = loginResponse.canOrder
    }

    private suspend fun initCurrentAccount() {
        val currentAccount = userRepository.currentAccount
        val accounts = userRepository.accounts
        // A current account already held by the repository is kept and set again. Otherwise the
        // first saved account is chosen: with no current account and accounts [A, B], A becomes
        // current. With neither, nothing is set.
        when {
            currentAccount != null -> {
                userRepository.setCurrentAccount(account = currentAccount)
            }
            accounts.isNotEmpty() -> {
                accounts.firstOrNull()?.run {
                    userRepository.setCurrentAccount(account = this)
                }
            }
            else -> Unit
        }
    }

    data class Request(
        val account: String,
        val pwd: String,
        val pushToken: String
    )

    data class Response(
        val canOrder: Boolean
    )
}
