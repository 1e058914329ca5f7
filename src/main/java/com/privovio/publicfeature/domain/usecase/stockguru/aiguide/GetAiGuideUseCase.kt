/*
 * Fetches the first AI guide entry for a member and stock, then labels it Empty, New or Old by
 * comparing its timestamp with the member's last read time. Repository failures are caught and
 * returned as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.aiguide

import com.privovio.publicfeature.datacenter.repository.aiguide.AiGuideRepository
import com.privovio.publicfeature.domain.usecase.stockguru.aiguide.data.AiGuideStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAiGuideUseCase(
    private val aiGuideRepository: AiGuideRepository
) {

    data class Response(
        val status: AiGuideStatus,
        val content: String
    )

    suspend operator fun invoke(memberId: Int, stockId: String): Result<Response> {
        return withContext(Dispatchers.Default) {
            runCatching {
                // Only the first entry is used. If there is none, the result is Empty with empty
                // content, and the read time is never fetched.
                val data = aiGuideRepository.getAiGuideData(
                    memberId = memberId, stockId = stockId
                ).getOrThrow().firstOrNull()

                if (data == null) {
                    Response(AiGuideStatus.Empty, "")
                } else {
                    val lastReadTime = aiGuideRepository.getAiGuideReadTime(
                        memberId = memberId,
                        stockId = stockId
                    )
                    // Content already read after it was generated counts as old
                    val status = if (data.content.isNotEmpty()) {
                        // A read time of 0 counts as never read and gives New. Equal times also
                        // give New, since for example 1000 > 1000 is false.
                        if (lastReadTime != 0L && lastReadTime > data.timeInMillis) {
                            AiGuideStatus.Old
                        } else {
                            AiGuideStatus.New
                        }
                    } else {
                        AiGuideStatus.Empty
                    }
                    Response(
                        status = status,
                        content = data.content
                    )
                }
            }
        }
    }
}
