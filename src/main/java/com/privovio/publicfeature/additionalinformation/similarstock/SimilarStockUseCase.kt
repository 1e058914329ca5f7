/*
 * Looks up stocks similar to a given stock through the generic query use case and returns them as
 * a typed list. It builds a JSON parameter, names the request and response types, and asks for a
 * one-day cache strategy. The raw result is then filtered down to SimilarStock items.
 */
package com.privovio.publicfeature.additionalinformation.similarstock

import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.similarstock.SimilarStock
import java.util.concurrent.TimeUnit

@Deprecated(
    "此為舊模組架構使用案例，請替換使用新模組架構的使用案例",
    ReplaceWith(
        "SimilarStockRepository",
        "com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.SimilarStockRepository"
    )
)
class SimilarStockUseCase(
    repository: AdditionalInformationRepository
) {
    /**
     * Built once per instance on the injected repository, so every call shares it.
     */
    private val getOtherQueryUseCase =
        GetOtherQueryUseCase(
            repository = repository
        )

    suspend operator fun invoke(
        stockId: String,
        count: Int
    ): Result<List<SimilarStock>> {
        val key = SimilarStock::class.informationKey()
        // For stockId "ABC" and count 5 this gives {"StockCaption":"ABC","SimilarCount":5}, with
        // the count left unquoted as a number.
        val param =
            """{"StockCaption":"$stockId","SimilarCount":$count}"""
        val processingStep = emptyList<ProcessingStep>()
        return getOtherQueryUseCase.invoke(
            key = key,
            requestType = "SimilarStockRequest",
            responseType = "IEnumerable<SimilarStock>",
            value = param,
            processingSteps = processingStep,
            strategy = CacheStrategy.Plus(1L, TimeUnit.DAYS)
        ).mapCatching {
            // Items that are not SimilarStock are dropped, so an empty or mismatched response
            // yields an empty list. An exception thrown in this block becomes a failed Result.
            ArrayList<SimilarStock>().apply {
                it.forEach { item ->
                    if (item is SimilarStock) {
                        add(item)
                    }
                }
            }
        }
    }
}
