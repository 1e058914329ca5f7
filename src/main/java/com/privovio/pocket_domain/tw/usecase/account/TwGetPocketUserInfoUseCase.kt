/*
 * Reads the signed-in user's details from the repository on the compute dispatcher and returns
 * them together as one Response wrapped in a Result. The dispatcher defaults to
 * DefaultDispatcherProvider and can be replaced through the constructor.
 */
package com.privovio.pocket_domain.tw.usecase.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwAccount
import com.privovio.pocket_domain.tw.model.data.TwLoginType
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import kotlinx.coroutines.withContext

/**
 * 取得 Pocket 登入後的帳號資訊
 */
class TwGetPocketUserInfoUseCase(
    private val userRepository: TwPocketUserRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Response> = withContext(dispatcher.compute()) {
        // Any exception thrown while reading a repository property becomes a failed Result instead
        // of propagating to the caller.
        runCatching {
            // A null accounts list becomes an empty list, so Response.accounts is never null,
            // while loginType and currentAccount stay nullable.
            Response(
                loginType = userRepository.loginType,
                identityCard = userRepository.identityCardNumber,
                pwd = userRepository.pwd,
                nickName = userRepository.nickName,
                birthday = userRepository.birthday,
                accounts = userRepository.accounts.orEmpty(),
                currentAccount = userRepository.currentAccount,
                accessToken = userRepository.accessToken,
                canOrder = userRepository.canOrder
            )
        }
    }

    /**
     * Snapshot of the values read in invoke, including pwd and accessToken.
     */
    data class Response(
        val loginType: TwLoginType?,
        val identityCard: String,
        val pwd: String,
        val nickName: String,
        val birthday: String,
        val accounts: List<TwAccount>,
        val currentAccount: TwAccount?,
        val accessToken: String,
        val canOrder: Boolean
    )
}
