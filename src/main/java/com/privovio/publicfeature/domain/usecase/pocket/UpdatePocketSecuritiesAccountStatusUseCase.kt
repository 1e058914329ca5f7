/*
 * Records the user's account-opening progress for one market. It converts the domain market and
 * progress in the Request to repository types, then forwards them to the repository on the compute
 * dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.pocket

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.pocket.PocketAccountRepository
import com.privovio.publicfeature.domain.model.pocket.PocketAccountProgress
import com.privovio.publicfeature.domain.model.pocket.PocketMarket
import kotlinx.coroutines.withContext

/**
 * 更新證券帳戶開戶狀態
 */
class UpdatePocketSecuritiesAccountStatusUseCase(
    private val pocketAccountRepository: PocketAccountRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Returns the repository's Result unchanged, so success or failure comes directly from
     * updatePocketSecuritiesAccountStatus.
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        // These conversions are not wrapped in runCatching, so any exception they throw leaves
        // invoke instead of becoming a failed Result.
        val repoMarket = request.market.toRepoMarket()
        val repoProgress = request.progress.toRepoProgress()
        pocketAccountRepository.updatePocketSecuritiesAccountStatus(repoMarket, repoProgress)
    }

    /**
     * @property market 開戶市場
     * @property progress 開戶狀態
     */
    data class Request(
        val market: PocketMarket,
        val progress: PocketAccountProgress
    )
}
