/*
 * Loads the feature tags for one stock from the repository on the compute dispatcher and converts
 * each item into a use-case Response pairing the tag with its tag type.
 */
package com.privovio.publicfeature.domain.usecase.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.Dtno90341311Repository
import com.privovio.publicfeature.domain.usecase.stock.data.StockFeatureTag
import com.privovio.publicfeature.domain.usecase.stock.data.StockFeatureTagType
import com.privovio.publicfeature.domain.usecase.stock.data.toUseCaseStockFeatureTag
import com.privovio.publicfeature.domain.usecase.stock.data.toUseCaseStockFeatureTagType
import kotlinx.coroutines.withContext

/**
 * It fetches the stock feature tag data from the Dtno90341311Repository
 */
class GetStockFeatureTagUseCase(
    private val dtno90341311Repository: Dtno90341311Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Holds one repository item after conversion, so the returned list has one Response per item,
     * in repository order.
     */
    data class Response(
        val tag: StockFeatureTag,
        val tagType: StockFeatureTagType
    )

    suspend operator fun invoke(
        stockId: String
    ): Result<List<Response>> = withContext(dispatcherProvider.compute()) {
        /**
         * Any exception from the repository call, from getOrThrow or from either conversion is
         * returned as a failed Result instead of being thrown.
         */
        runCatching {
            // The stock id is passed unchanged as the param, and an empty list from the repository
            // gives a successful empty list.
            dtno90341311Repository.getData(
                param = stockId
            ).getOrThrow().map { dtno ->
                Response(
                    tag = dtno.tag.toUseCaseStockFeatureTag(),
                    tagType = dtno.tagType.toUseCaseStockFeatureTagType()
                )
            }
        }
    }
}
