/*
 * Fetches short-term fit score records for commodity ids and returns them as one response object.
 * getData moves to the compute dispatcher and delegates to getLatestData. getLatestData queries
 * GetTargetUseCase under the FitScoreShortTerm key, keeps only FitScoreShortTerm entries and maps
 * them into the repository's item type. Errors come back as a failed Result and are not thrown.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FitScoreShortTerm
import com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.shortterm.data.RepoInventoryFitScoreShortTermRes
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.concurrent.TimeUnit

internal class InventoryFitScoreShortTermRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryFitScoreShortTermRepository {

    /**
     * The fold only rewraps a success, using the item list as the response's sole argument, and
     * returns any failure unchanged.
     */
    override suspend fun getData(commodityIds: List<String>): Result<RepoInventoryFitScoreShortTermRes> =
        withContext(dispatcherProvider.compute()) {
            val fitScoreShortTermRes: Result<List<RepoInventoryFitScoreShortTermRes.InventoryFitScoreShortTerm>> =
                getLatestData(commodityIds = commodityIds)

            fitScoreShortTermRes.fold(
                onSuccess = { Result.success(RepoInventoryFitScoreShortTermRes(it)) },
                onFailure = { Result.failure(it) }
            )
        }

    private suspend fun getLatestData(
        commodityIds: List<String>
    ): Result<List<RepoInventoryFitScoreShortTermRes.InventoryFitScoreShortTerm>> {
        // A new use case is built from the injected repository on every call, so no use case
        // instance is shared between requests.
        val getTargetUseCase = GetTargetUseCase(additionalInformationRepository)
        // The ids go out as one JSON array string matched on CommKey; for example listOf("2330",
        // "2317") becomes ["2330","2317"], and an empty list becomes [].
        val fitScoreShortTermRes = getTargetUseCase.invoke(
            FitScoreShortTerm::class.informationKey(),
            listOf("CommKey"),
            JSONArray(commodityIds).toString(),
            emptyList<ProcessingStep>(),
            CacheStrategy.Plus(10, TimeUnit.MINUTES)
        )
        return if (fitScoreShortTermRes.isSuccess) {
            // runCatching turns an exception thrown while filtering or mapping into a failed
            // Result, so it does not escape the coroutine.
            runCatching {
                // Elements of any other type in the returned list are dropped without notice, so
                // the result can hold fewer items than were returned.
                val fitScoreShortTermList = fitScoreShortTermRes.getOrThrow()
                    .filterIsInstance<FitScoreShortTerm>()
                mapToFitScoreShortItem(fitScoreShortTermList)
            }
        } else {
            // A Result that is not a success always holds an exception, so the !! cannot fail
            // here, and the original cause is passed on as it is.
            Result.failure(fitScoreShortTermRes.exceptionOrNull()!!)
        }
    }

    /**
     * 將 [FitScoreShortTerm] list 轉換成 [RepoInventoryFitScoreShortTermRes.InventoryFitScoreShortTerm] list.
     */
    private fun mapToFitScoreShortItem(
        fitScoreShortTermList: List<FitScoreShortTerm>
    ): List<RepoInventoryFitScoreShortTermRes.InventoryFitScoreShortTerm> {
        // Order and count match the filtered list one to one, and each field is copied under the
        // same name with no conversion.
        return fitScoreShortTermList.map {
            RepoInventoryFitScoreShortTermRes.InventoryFitScoreShortTerm(
                dayTradeVolume = it.dayTradeVolume,
                dayTradeVolumeRank = it.dayTradeVolumeRank,
                dayTradeVolumeRate = it.dayTradeVolumeRate,
                volume = it.volume,
                volumeRank = it.volumeRank,
                changeRange5Day = it.changeRange5Day,
                changeRange5DayRank = it.changeRange5DayRank,
                dayAmplitude = it.dayAmplitude,
                dayAmplitudeRank = it.dayAmplitudeRank,
                commKey = it.commKey,
                comprehensiveScore = it.comprehensiveScore,
                comprehensiveRank = it.comprehensiveRank
            )
        }
    }
}
