/*
 * Derives and stores one member's read status for the AI guide on one stock, then streams that
 * stored status as Response values. The first stage loads the guide row and the last read time,
 * picks Empty, Old or New, and writes it to the status repository. It then emits a single trigger
 * that switches to the status repository's subscription. Two private mappers translate the domain
 * and repository enums one to one. All of this runs on Dispatchers.Default.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aiguide

import com.privovio.publicfeature.datacenter.repository.aiguide.AiGuideRepository
import com.privovio.publicfeature.datacenter.repository.aiguide.aiguidestatus.AiGuideStatusRepository
import com.privovio.publicfeature.datacenter.repository.aiguide.data.RepoAiGuideStatus
import com.privovio.publicfeature.domain.usecase.stockguru.aiguide.data.AiGuideStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 訂閱 AI 投資小百科資料
 */
class SubscribeAiGuideUseCase internal constructor(
    private val aiGuideRepository: AiGuideRepository,
    private val aiGuideStatusRepository: AiGuideStatusRepository
) {
    suspend operator fun invoke(
        memberId: Int,
        stockId: String
    ): Flow<Response> {
        // The status write sits inside the flow builder, so it runs only when the returned flow is
        // collected, and again on each new collection; getOrThrow turns a failed data read into an
        // error of the flow.
        return flow {
            aiGuideRepository.getAiGuideData(
                memberId = memberId,
                stockId = stockId
            ).getOrThrow().firstOrNull()?.let { dbModelAiGuide ->
                val readTime: Long =
                    aiGuideRepository.getAiGuideReadTime(memberId = memberId, stockId = stockId)
                //取得 AI 投資小百科的狀態
                val aiGuideStatus: AiGuideStatus = if (dbModelAiGuide.content.isNotEmpty()) {
                    // Example: read time 0 gives New; content stamped 1000 and read at 2000 gives
                    // Old; read at 1000 or 500 gives New, because equal times fall to else.
                    when {
                        readTime == 0L -> AiGuideStatus.New
                        readTime > dbModelAiGuide.timeInMillis -> AiGuideStatus.Old
                        else -> AiGuideStatus.New
                    }
                } else {
                    // Empty content stores Empty whatever the read time.
                    AiGuideStatus.Empty
                }

                aiGuideStatusRepository.updateAiGuideReadStatus(
                    memberId = memberId,
                    stockId = stockId,
                    status = aiGuideStatus.toRepoAiGuideStatus()
                )
            }
            // Emitted even when no guide row exists, so the subscription still starts and shows
            // whatever status was stored earlier.
            emit(Unit)
        }.flatMapLatest {
            aiGuideStatusRepository.subscribeAiGuideReadStatus(
                memberId = memberId,
                stockId = stockId
            )
        }
            .map { repoAiGuideStatus ->
                Response(
                    status = repoAiGuideStatus.toAiGuideStatus()
                )
            }
            .flowOn(Dispatchers.Default)
    }

    private fun RepoAiGuideStatus.toAiGuideStatus(): AiGuideStatus {
        return when (this) {
            RepoAiGuideStatus.Empty -> AiGuideStatus.Empty
            RepoAiGuideStatus.Old -> AiGuideStatus.Old
            RepoAiGuideStatus.New -> AiGuideStatus.New
        }
    }

    private fun AiGuideStatus.toRepoAiGuideStatus(): RepoAiGuideStatus =
        when (this) {
            AiGuideStatus.Empty -> RepoAiGuideStatus.Empty
            AiGuideStatus.Old -> RepoAiGuideStatus.Old
            AiGuideStatus.New -> RepoAiGuideStatus.New
        }

    data class Response(
        val status: AiGuideStatus
    )
}
