/*
 * Fetches long-term fit-score data for a list of commodities through the shared
 * additional-information repository and converts it into the response model. getData switches to
 * the compute dispatcher and wraps the list that getLatestData builds. getLatestData sends the ids
 * as one JSON array under a single key name, passing a ten-minute CacheStrategy.Plus, and then
 * keeps only FitScoreLongTerm elements. Errors stay inside the Result instead of being thrown to
 * the caller.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FitScoreLongTerm
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm.data.RepoInventoryFitScoreLongTermRes
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.concurrent.TimeUnit

/**
 * 長期投資契合標籤型別標籤
 *
 * @param dispatcherProvider 取得資料時使用的 dispatcher
 */
internal class InventoryFitScoreLongTermRepositoryImpl(
  private val additionalInformationRepository: AdditionalInformationRepository,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryFitScoreLongTermRepository {

  /**
   * A failed fetch comes back as the same failed Result; map only wraps a successful list.
   */
  override suspend fun getData(commodityIds: List<String>): Result<RepoInventoryFitScoreLongTermRes> {
    return withContext(dispatcherProvider.compute()) {
      getLatestData(commodityIds).map {
        RepoInventoryFitScoreLongTermRes(inventoryFitScoreLongTerms = it)
      }
    }
  }

  private suspend fun getLatestData(commodityIds: List<String>): Result<List<RepoInventoryFitScoreLongTermRes.InventoryFitScoreLongTerm>> {
    // The only entry of keyNamePath; the JSON array built below is the value sent for this name.
    val commodityIdKey = "CommKey"
    val params: List<String> = listOf(commodityIdKey)
    // Serialises all ids into one string, e.g. ids X and Y become ["X","Y"]; an empty list gives
    // [].
    val paramsArray = JSONArray(commodityIds).toString()
    // Built fresh on each call from the injected repository.
    val getFitScoreLongTermUseCase = GetTargetUseCase(additionalInformationRepository)
    // The information key is derived from the FitScoreLongTerm class, and processingSteps is
    // passed as an empty list.
    val result = getFitScoreLongTermUseCase.invoke(
      key = FitScoreLongTerm::class.informationKey(),
      keyNamePath = params,
      value = paramsArray,
      processingSteps = emptyList(),
      strategy = CacheStrategy.Plus(10, timeUnit = TimeUnit.MINUTES)
    )

    // mapCatching turns any exception thrown while converting into a failed Result, so it does not
    // escape getData.
    return result.mapCatching {
      // Elements of any other type are dropped, so the output can be shorter than the fetched
      // list, and a list with no FitScoreLongTerm gives an empty result.
      val items = it.mapNotNull { element ->
        element as? FitScoreLongTerm
      }
      mapToFitScoreLongTermItem(items)
    }
  }

  /**
   * 把從 sdk 取得的長期投資契合標籤資料, 轉換為輸出格式
   */
  private fun mapToFitScoreLongTermItem(items: List<FitScoreLongTerm>): List<RepoInventoryFitScoreLongTermRes.InventoryFitScoreLongTerm> {
    // One output item per input, in the same order; each field is copied unchanged.
    return items.map {
      RepoInventoryFitScoreLongTermRes.InventoryFitScoreLongTerm(
        continuousCashDividendYear = it.continuousCashDividendYear,
        continuousCashDividendYearRank = it.continuousCashDividendYearRank,
        lowestYield10Year = it.lowestYield10Year,
        lowestYield10YearRank = it.lowestYield10YearRank,
        dividendAvg10Year = it.dividendAvg10Year,
        dividendAvg10YearRank = it.dividendAvg10YearRank,
        dividendStandardDeviation10Year = it.dividendStandardDeviation10Year,
        dividendStandardDeviation10YearRank = it.dividendStandardDeviation10YearRank,
        cashDividendYield = it.cashDividendYield,
        cashDividendYieldRank = it.cashDividendYieldRank,
        commKey = it.commKey,
        comprehensiveScore = it.comprehensiveScore,
        comprehensiveRank = it.comprehensiveRank,
        dividendSharp10Year = it.dividendSharp10Year,
        dividendSharp10YearRank = it.dividendSharp10YearRank
      )
    }
  }
}
