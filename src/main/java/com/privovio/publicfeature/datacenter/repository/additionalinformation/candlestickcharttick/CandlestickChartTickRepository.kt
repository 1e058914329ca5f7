/*
 * Fetches recent candlestick ticks for one commodity and minute interval through
 * GetMultipleUseCase, keeps only instances of the subclass's definition type sorted by descending
 * index, and maps them with the subclass's mapToResponse. getData returns a one-shot Result on the
 * compute dispatcher. getSubscriptionData emits the same fetch when collected, then fetches again
 * whenever a liquidate, open or expire market time event arrives for the same definition and
 * commodity. Subclasses supply only the definition class and the mapping.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.candlestickcharttick.CandlestickChartTickAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.candlestickcharttick.data.RepoCandlestickChartTickRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * K 線圖 k 線repository
 */
abstract class CandlestickChartTickRepository<T : CandlestickChartTickAdditionalInformation>(
	private val additionalInformationRepository: AdditionalInformationRepository,
	private val marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
	private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

	companion object {
		/**
		 * Passed as keyNamePath on every fetch made by getLatestData.
		 */
		private val GET_MULTIPLE_KEY_NAME_PATH = listOf("Key")
	}

	abstract fun List<T>.mapToResponse(): RepoCandlestickChartTickRes

	abstract val additionalInformationDefinition: KClass<T>

	/**
	 * 取得 k 線圖最近歷史 k 線資料
	 *
	 * @param commodityId 商品代號
	 * @param minuteInterval k 線分 k
	 */
	suspend fun getData(
		commodityId: String,
		minuteInterval: Int,
	): Result<RepoCandlestickChartTickRes> =
		withContext(dispatcherProvider.compute()) {
			// A failed fetch stays inside the Result, so mapToResponse runs only on success.
			getLatestData(commodityId, minuteInterval)
				.map { it.mapToResponse() }
		}

	private suspend fun getLatestData(
		commodityId: String,
		minuteInterval: Int,
	) = GetMultipleUseCase(additionalInformationRepository).invoke(
		additionalInformationDefinition.informationKey(),
		keyNamePath = GET_MULTIPLE_KEY_NAME_PATH,
		value = JSONObject().apply {
			// The request value is a JSON string such as {"Commodity":"X","MinuteInterval":5}
			// built from both parameters.
			put("Commodity", commodityId)
			put("MinuteInterval", minuteInterval)
		}.toString(),
		processingSteps = emptyList(),
		strategy = CacheStrategy.Plus(30, TimeUnit.SECONDS)
	).runCatching {
		// runCatching turns an exception from getOrThrow into a failed Result. filterIsInstance
		// drops entries of other definition types, and sorting by descending index turns indexes
		// 3, 1, 2 into 3, 2, 1.
		getOrThrow().filterIsInstance(additionalInformationDefinition.java)
			.sortedByDescending {
				it.index
			}
	}

	/**
	 *  K 線圖最近歷史 k 線資料 (訂閱)
	 *
	 *  @param commodityId 商品代號
	 *
	 *  @param minuteInterval k 線分 k
	 */
	fun getSubscriptionData(
		commodityId: String,
		minuteInterval: Int,
	): Flow<RepoCandlestickChartTickRes> {
		val nonSubscriptionDataFlow: Flow<List<T>> =
			flow {
				// A failed fetch emits null, which filterNotNull drops, so a failure produces no
				// emission and no error. The flow is cold, so each collection runs the fetch
				// again.
				emit(getLatestData(commodityId, minuteInterval).getOrNull())
			}.filterNotNull()

		val marketTimeEventFlow = marketTimeEventNonFilterRepository.getMarketTimeEvent()
			.filter {
				// Matching both the definition class and the commodity key keeps events for other
				// charts from triggering fetches.
				it.value == additionalInformationDefinition && it.commodityValidTime.commKey == commodityId
			}

		return merge(
			nonSubscriptionDataFlow,
			marketTimeEventFlow.filter {
				it is MarketTimeEvent.Liquidate || it is MarketTimeEvent.Open || it is MarketTimeEvent.Expire
			}.transformLatest {
				// transformLatest cancels an unfinished fetch when a newer event arrives, so only
				// the latest event's data is emitted.
				emitAll(nonSubscriptionDataFlow)
			}
		)
			.map {
				// flowOn runs the fetches and the mapping above it on the compute dispatcher,
				// while collectors keep their own context.
				it.mapToResponse()
			}.flowOn(dispatcherProvider.compute())
	}
}
