/*
 * Loads the competitions a member attends and turns each entry's relative logo path into a full
 * URL by prepending imagePathPrefix. The work runs on the compute dispatcher, and any error,
 * including a failed repository Result, comes back wrapped in the returned Result.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.competition

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAttendCompetitionInformation
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.TwCompetitionRepository
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 取得參與的競賽資訊
 *
 * @property competitionRepository
 */
class TwGetAttendCompetitionInformationUseCase(
    private val competitionRepository: TwCompetitionRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * execute call
     *
     * @param imagePathPrefix log 圖片相對路徑 url, 需從此相對路徑再與 logImg 組成一個完整 URL
     */
    suspend operator fun invoke(
        memberId:Long,
        imagePathPrefix: String = "https://api.vendor.example/static/vt/game/"
    ): Result<List<TwAttendCompetitionInformation>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val result = competitionRepository.getAttendCompetitionInformation(memberId)
                // getOrThrow rethrows a repository failure so runCatching returns it as a failure;
                // otherwise each item is mapped on its own.
                result.getOrThrow().map { information ->
                    information.logImg?.let { logPathSegment ->
                        if (logPathSegment.isBlank().not()) {
                            // For example, a logImg of "a.png" becomes the prefix followed by
                            // "a.png"; a blank logImg becomes null, and a null one is left as is.
                            information.copy(logImg = "$imagePathPrefix$logPathSegment")
                        } else information.copy(logImg = null)
                    } ?: information
                }
            }
        }
    }
}
