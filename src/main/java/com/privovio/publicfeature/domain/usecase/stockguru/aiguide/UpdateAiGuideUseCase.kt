/*
 * Marks one member's AI guide on a stock as read by storing a new read time and then setting the
 * stored status to Old, on Dispatchers.Default. A failure in either step is returned in the Result
 * rather than thrown. The status goes to the same repository that the subscribe use case observes.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aiguide

import com.privovio.publicfeature.datacenter.repository.aiguide.AiGuideRepository
import com.privovio.publicfeature.datacenter.repository.aiguide.aiguidestatus.AiGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.aiguide.data.RepoAiGuideStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新 AI 投資小百科資料
 */
class UpdateAiGuideUseCase internal constructor(
    private val aiGuideRepository: AiGuideRepository,
    private val aiGuideStatusRepository: AiGuideStatusRepository
) {
    suspend operator fun invoke(
        memberId: Int,
        stockId: String
    ): Result<Unit> = withContext(Dispatchers.Default) {
        // Steps run in order; if the read-time update fails, getOrThrow stops before the status
        // changes.
        runCatching {
            //更新閱讀時間
            aiGuideRepository.updateAiGuideReadTime(
                memberId = memberId,
                stockId = stockId
            ).getOrThrow()
            //更新現在閱讀狀態為已讀
            aiGuideStatusRepository.updateAiGuideReadStatus(
                memberId = memberId,
                stockId = stockId,
                status = RepoAiGuideStatus.Old
            ).getOrThrow()
        }
    }
}
