/*
 * Converts a domain read status for an investment news item into the repository's status type and
 * saves it through AiSocialInvestmentNewsStatusRepository, keyed by stock id and url. The
 * conversion and the save both run inside withContext on the compute() dispatcher, so callers may
 * call it from any coroutine.
 */
package com.privovio.publicfeature.domain.usecase.aisocialinvestmentnews

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.data.RepoInvestmentNewsStatus
import com.privovio.publicfeature.datacenter.repository.aisocialinvestmentnews.investmentnewsstatus.AiSocialInvestmentNewsStatusRepository
import com.privovio.publicfeature.domain.model.data.AiInvestmentNewsStatus
import kotlinx.coroutines.withContext

/**
 * 更新狀態
 *
 * @property investmentNewsStatusRepository 持久化相關
 */
class UpdateAiSocialInvestmentStatusUseCase(
    private val investmentNewsStatusRepository: AiSocialInvestmentNewsStatusRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 更新狀態
     *
     * @param stockId 股票代號
     * @param url 資訊的key
     * @param status 狀態
     */
    suspend operator fun invoke(
        stockId: String,
        url: String,
        status: AiInvestmentNewsStatus
    ) = withContext(dispatcherProvider.compute()) {
        // The when has no else branch, so a new AiInvestmentNewsStatus value will not compile here
        // until it gets a repository counterpart.
        val repoStatus = when (status) {
            AiInvestmentNewsStatus.Expired -> RepoInvestmentNewsStatus.Expired
            AiInvestmentNewsStatus.HasRead -> RepoInvestmentNewsStatus.HasRead
            AiInvestmentNewsStatus.NotRead -> RepoInvestmentNewsStatus.NotRead
        }
        // Whatever this call returns becomes the result of invoke, because withContext returns the
        // block's last expression.
        investmentNewsStatusRepository.updateInvestmentNewsStatus(
            stockId = stockId,
            url = url,
            status = repoStatus
        )
    }

}
