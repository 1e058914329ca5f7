/*
 * Fetches constituent-stock records for one commodity through GetAllUseCase, filtered on the
 * CommKey property and held under a one-day cache strategy. It then reduces the first matching
 * record to a sorted list of concept stock ids. The work runs on the compute dispatcher, and
 * runCatching captures any failure in the returned Result, including one rethrown by getOrThrow.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.constituentstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.data.ProcessingStepsBuilder
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetAllUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.ConstituentStock
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.constituentstock.data.RepoConstituentStockRes
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class ConstituentStockRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ConstituentStockRepository {

    override suspend fun getByCommodityId(commodityId: String): Result<RepoConstituentStockRes> =
        withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                // The filter value keeps literal surrounding double quotes, so commodity 2330 is
                // matched as "2330" with the quotes included.
                val result = GetAllUseCase(additionalInformationRepository).invoke(
                    key = ConstituentStock::class.informationKey(),
                    processingSteps = ProcessingStepsBuilder()
                        .equalValueFilter(
                            propertyNamePathList = listOf("CommKey"),
                            value = "\"$commodityId\""
                        )
                        .build(),
                    strategy = CacheStrategy.Plus(
                        duration = 1,
                        timeUnit = TimeUnit.DAYS
                    )
                ).getOrThrow()
                // Only the first ConstituentStock is used, and elements of other types are
                // dropped; with no match the ids list comes out empty rather than failing.
                val constituentStock = result.filterIsInstance<ConstituentStock>().firstOrNull()
                // For example, "B,A,C" becomes [A, B, C], sorted by plain string comparison with
                // any spaces around the commas kept; a null field gives an empty list.
                val conceptIds =
                    constituentStock?.conceptStockIds?.split(",").orEmpty().sorted()

                RepoConstituentStockRes(
                    commodityId = commodityId,
                    conceptStockIds = conceptIds
                )
            }
        }
}
