/*
 * Fetches whether the user has applied for Taiwan and US securities accounts, running the
 * repository call on the compute dispatcher and copying its two flags into this use case's own
 * Response.
 */
package com.privovio.publicfeature.domain.usecase.pocket

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.pocket.PocketAccountRepository
import kotlinx.coroutines.withContext

/**
 * 取得證券帳戶開戶資訊
 */
class GetPocketSecuritiesAccountInfoUseCase(
    private val pocketAccountRepository: PocketAccountRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        // mapCatching keeps a repository failure as the returned failure, and any exception thrown
        // while building Response also becomes a failed Result.
        pocketAccountRepository.getPocketSecuritiesAccountInfo().mapCatching {
            Response(
                hasTwAccount = it.hasTwAccount,
                hasUsAccount = it.hasUsAccount
            )
        }
    }

    /**
     * @property hasTwAccount 是否已申請台股帳號
     * @property hasUsAccount 是否已申請美股帳號
     */
    data class Response(
        val hasTwAccount: Boolean,
        val hasUsAccount: Boolean
    )
}
