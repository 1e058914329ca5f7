/*
 * Builds the display list for one leaderboard type on the compute dispatcher. It loads the ranked
 * stocks, then looks up stock properties and index data for those stocks, and joins all three by
 * stock id. The three loads run one after another, and a failure in any of them ends the whole
 * call as a failed Result. Rank follows the order of the source list. A missing name or missing
 * index data falls back to a default value, so the item is kept rather than dropped.
 */
package com.privovio.publicfeature.leaderboard.usecase

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.leaderboard.LeaderType
import com.privovio.publicfeature.leaderboard.repository.Dtno47075535Repository
import com.privovio.publicfeature.leaderboard.repository.LeaderboardRepository
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCase
import kotlinx.coroutines.withContext

internal class LeaderboardTargetUseCaseImpl(
    private val leaderboardRepository: LeaderboardRepository,
    private val stockPropertyUseCase: StockPropertyUseCase,
    private val dtno47075535Repository: Dtno47075535Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : LeaderboardTargetUseCase {

    override suspend fun invoke(leaderType: LeaderType): Result<List<LeaderboardItem>> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val source = leaderboardRepository
                    .getTargetLeaderboard(leaderType)
                    .getOrThrow()

                val stockIds = source.map { stockRanking ->
                    stockRanking.stockId
                }

                val properties = stockPropertyUseCase.mapOrDefault(
                    stockIds = stockIds
                ) { key -> key }
                    .getOrThrow()

                val dtno47075535s = dtno47075535Repository
                    .getDtnoData()
                    .getOrThrow()

                // Each row does a linear find over both lookup lists, so the cost grows with rows
                // times lookups. Rank is 1-based: for example, index 0 becomes rank 1.
                source.mapIndexed { index, item ->
                    val stockName = properties.find { stockProperty ->
                        stockProperty.id == item.stockId
                    }?.name ?: item.stockId

                    val dtno47075535 = dtno47075535s.find { data ->
                        data.commodityId == item.stockId
                    }
                    // A stock with no matching index data keeps its row, with an empty index id
                    // and an empty index name.
                    val indexId = dtno47075535?.indexId.orEmpty()
                    val indexName = dtno47075535?.indexName.orEmpty()
                    LeaderboardItem(
                        rank = index + 1,
                        commodityId = item.stockId,
                        commodityName = stockName,
                        indexId = indexId,
                        indexName = indexName
                    )
                }
            }
        }
    }
}
