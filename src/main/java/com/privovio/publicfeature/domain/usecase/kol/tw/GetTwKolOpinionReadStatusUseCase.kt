package com.privovio.publicfeature.domain.usecase.kol.tw

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.AiStockInformationRepository
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.AiStockType
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.domain.usecase.kol.tw.local.GetTwKolOpinionReadTimeUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 用來檢查台股KOL觀點的已讀狀態
 */
class GetTwKolOpinionReadStatusUseCase(
    private val aiStockInformationRepository: AiStockInformationRepository,
    private val getTwKolOpinionReadTimeUseCase: GetTwKolOpinionReadTimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val fetchLastOutputTimeDeferred = async {
                    aiStockInformationRepository.getOutputTime(
                        RepoAiStockInformationRequest(
                            type = AI_STOCK_TYPE.type,
                            stockId = request.stockId
                        )
                    ).getOrThrow()
                }
                val fetchReadTimeInMillisDeferred = async {
                    getTwKolOpinionReadTimeUseCase(
                        GetTwKolOpinionReadTimeUseCase.Request(request.stockId)
                    ).getOrThrow().readTimeInMillis
                }
                val lastOutputTime = fetchLastOutputTimeDeferred.await()
                val lastReadTimeInMillis = fetchReadTimeInMillisDeferred.await()

                val readStatus = if (lastOutputTime != null && lastOutputTime > lastReadTimeInMillis) {
                    Response.ReadStatus.HasNotRead
                } else {
                    Response.ReadStatus.HasRead
                }

                Response(readStatus = readStatus)
            }
        }
    }

    data class Request(
        val stockId: String
    )

    data class Response(
        val readStatus: ReadStatus
    ) {
        sealed class ReadStatus {
            /**
             * 還未讀
             */
            data object HasNotRead : ReadStatus()

            /**
             * 已讀
             */
            data object HasRead : ReadStatus()
        }
    }

    companion object {
        internal val AI_STOCK_TYPE: AiStockType = AiStockType.TwKolOpinion
    }
}
