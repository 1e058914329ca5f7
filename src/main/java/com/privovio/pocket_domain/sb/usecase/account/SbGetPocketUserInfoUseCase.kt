/*
 * Gathers the logged-in user's details from the repository into one snapshot. The getters are read
 * one after another inside the dispatcher provider's compute context. Any exception they throw is
 * returned as a failed Result instead of being thrown to the caller.
 */
package com.privovio.pocket_domain.sb.usecase.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.sb.model.data.SbAccount
import com.privovio.pocket_domain.sb.model.data.SbAccountType
import com.privovio.pocket_domain.sb.model.data.SbLoginType
import com.privovio.pocket_domain.sb.repository.pocketuser.SbPocketUserRepository
import kotlinx.coroutines.withContext

/**
 * 取得用戶登入資訊
 */
class SbGetPocketUserInfoUseCase(
    private val userRepository: SbPocketUserRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcher.compute()) {
            // runCatching also catches CancellationException, so a cancelled call can come back as
            // a failure rather than rethrowing.
            runCatching {
                Response(
                    loginType = userRepository.loginType,
                    identityCard = userRepository.identityCardNumber,
                    pwd = userRepository.pwd,
                    accountType = userRepository.accountType,
                    nickName = userRepository.nickName,
                    loginDate = userRepository.loginDate,
                    loginTime = userRepository.loginTime,
                    accounts = userRepository.accounts,
                    currentAccount = userRepository.currentAccount,
                    accessToken = userRepository.accessToken,
                    canOrder = userRepository.canOrder
                )
            }
        }
    }

    /**
     * Holds the values read at call time, so later reassignments in the repository do not change
     * an existing Response.
     */
    data class Response(
        val loginType: SbLoginType?,
        val identityCard: String,
        val pwd: String,
        val accountType: SbAccountType?,
        val nickName: String,
        val loginDate: String,
        val loginTime: String,
        val accounts: List<SbAccount>,
        val currentAccount: SbAccount?,
        val accessToken: String,
        val canOrder: Boolean
    )
}
