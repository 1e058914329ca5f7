/*
 * Fetches the latest MarketTick for one commodity through GetTargetUseCase and returns it paired
 * with that commodity id. The request uses the MarketTick information key, the repository's
 * KEY_NAME_PATH, the id wrapped in a JSON array, the caller's processing steps and a one-minute
 * CacheStrategy.Plus. If the returned providers hold no MarketTick, the value comes from
 * impl.emptyMarketTick(). A failure from the use case, or an exception while the value is built,
 * comes back as Result.failure rather than being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import org.json.JSONArray
import java.util.concurrent.TimeUnit

/**
 * 提供單一的[MarketTick] for [commodityId]
 *
 * @property getTargetUseCase [MarketTick]的來源
 * @property commodityId 欲取得[MarketTick]的商品ID
 * @property processingSteps 處理資料的步驟
 * @property impl 取得的資料內沒有[MarketTick]時，[impl]會提供預設值[impl.emptyMarketTick]
 */
internal class LatestMarketTickFetcher(
    private val getTargetUseCase: GetTargetUseCase,
    private val commodityId: String,
    private val processingSteps: List<ProcessingStep>,
    private val impl: MarketTickRepositoryImpl
) {
    /**
     * 由cache取得最新[MarketTick]的內容
     * @return [Pair] 的 first 為請求的[commodityId]，second 為該[commodityId]對應的最新[MarketTick]。
     */
    suspend operator fun invoke(): Pair<String, Result<MarketTick>> {
        // The value is a one-element JSON array string, so commodityId ABC is sent as ["ABC"].
        val tickResult =
            getTargetUseCase.invoke(
                key = MarketTick::class.informationKey(),
                keyNamePath = MarketTickRepositoryImpl.KEY_NAME_PATH,
                value = JSONArray(listOf(commodityId)).toString(),
                processingSteps = processingSteps,
                strategy = CacheStrategy.Plus(1L, TimeUnit.MINUTES)
            ).fold(
                onSuccess = { informationProviders ->
                    kotlin.runCatching {
                        // Only providers that are MarketTick instances count, and only the first
                        // one is used. An empty list or one with no MarketTick falls back to the
                        // default from impl.
                        val marketTick: MarketTick =
                            informationProviders.filterIsInstance<MarketTick>()
                                .firstOrNull() ?: impl.emptyMarketTick()
                        // Because this runs inside runCatching, an exception thrown by
                        // emptyMarketTick becomes a failed Result instead of escaping invoke.
                        Result.success(marketTick)
                    }.fold(
                        onFailure = {
                            Result.failure(it)
                        },
                        onSuccess = {
                            it
                        }
                    )
                },
                onFailure = {
                    Result.failure(it)
                }
            )
        // The id is paired with the result even on failure, so callers can still tell which
        // commodity failed.
        return commodityId to tickResult
    }
}
