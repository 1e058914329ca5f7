/*
 * Loads one competition group's information and expands its logo and signboard paths into full
 * URLs by prepending imagePathPrefix. Unlike the attended-competitions use case, it does not
 * switch dispatchers, so it runs on the caller's coroutine context.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.competition

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionInformation
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.TwCompetitionRepository

/**
 * 取得競賽資訊
 *
 * @property competitionRepository
 */
class TwGetCompetitionInformationUseCase(
    private val competitionRepository: TwCompetitionRepository
) {

    /**
     * execute call
     *
     * @param imagePathPrefix log 圖片相對路徑 url, 需從此相對路徑再與 logImg 組成一個完整 URL
     */
    suspend operator fun invoke(
        groupId: Long,
        imagePathPrefix: String = "https://api.vendor.example/static/vt/game/"
    ): Result<TwCompetitionInformation> {
        // runCatching turns both thrown errors and a failed repository Result, rethrown by
        // getOrThrow, into a failed Result.
        return runCatching {
            val result = competitionRepository.getCompetitionInformation(groupId)
            result.getOrThrow().let { information ->
                if (information.logoImg != null || information.signboardImg != null) {
                    // Each image is handled on its own: a non-blank path gets the prefix, a blank
                    // one becomes null, and a null one stays null; if both are null, the original
                    // object is returned without copying.
                    information.copy(
                        logoImg = information.logoImg?.let { logPathSegment ->
                            if (logPathSegment.isBlank().not()) {
                                "$imagePathPrefix$logPathSegment"
                            } else null
                        },
                        signboardImg = information.signboardImg?.let { banerPathSegment ->
                            if (banerPathSegment.isBlank().not()) {
                                "$imagePathPrefix$banerPathSegment"
                            } else null
                        }
                    )
                } else information
            }
        }
    }
}
