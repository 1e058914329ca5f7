/*
 * Loads the arena competition setting and, only when it is enabled, fetches that group's ranking
 * list sorted by the "ranking" field in ascending order. The work runs on the compute dispatcher.
 * A disabled competition gives a successful empty list, and any failure from either use case comes
 * back as a failed Result.
 */
package com.privovio.publicfeature.order.usecase.internal.arena.rank

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionAccountRatio
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwOrderBy
import com.privovio.commoditytrading.virtual.domain.tw.usecase.competition.TwGetCompetitionRankingListUseCase
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.usecase.internal.arena.setting.GetArenaCompetitionSettingUseCase
import kotlinx.coroutines.withContext

class GetArenaCompetitionRankListUseCase(
    private val getArenaCompetitionSettingUseCase: GetArenaCompetitionSettingUseCase,
    private val getCompetitionRankingListUseCase: TwGetCompetitionRankingListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Result<List<TwCompetitionAccountRatio>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows a settings failure, such as a missing enable or groupId, so
                // runCatching returns it as the failure.
                val arenaSetting = getArenaCompetitionSettingUseCase.invoke().getOrThrow()
                // A setting that exists but is disabled is not an error, so the caller gets
                // success with no entries.
                if (arenaSetting.enable.not()) {
                    return@runCatching listOf()
                }
                val request = TwGetCompetitionRankingListUseCase.Request(
                    groupId = arenaSetting.groupId,
                    orderByList = listOf(
                        TwOrderBy(
                            fieldName = "ranking",
                            order = TwOrderBy.Order.ASC
                        )
                    )
                )
                getCompetitionRankingListUseCase.invoke(request).getOrThrow()
            }
        }
    }
}
