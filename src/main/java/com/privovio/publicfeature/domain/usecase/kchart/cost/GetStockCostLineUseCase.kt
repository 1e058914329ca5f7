/*
 * Fetches a commodity's cost-line series from one of two repositories, chosen by the
 * isOriginalPrice flag, and turns each returned record into a Cost row sorted from earliest to
 * latest date. Both branches copy the same eight fields, so callers see one Cost shape whichever
 * source is used. The work runs on the compute dispatcher. A failed Result from a repository is
 * passed through, and an exception thrown while mapping also comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.kchart.cost

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.Dtno12582883Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.data.Dtno12582883Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.Dtno7324047Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.data.Dtno7324047Request
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineValues
import kotlinx.coroutines.withContext
import java.util.Calendar

class GetStockCostLineUseCase(
    private val dtno7324047Repository: Dtno7324047Repository,
    private val dtno12582883Repository: Dtno12582883Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    companion object {
        /**
         * Number of records requested when the caller gives no fetchCount.
         */
        const val DEFAULT_FETCH_COUNT = 300
    }

    /**
     * isOriginalPrice selects the source: false (the default) queries the 7324047 repository with
     * commodityId as productId, and true queries the 12582883 repository with commodityId as
     * stockId.
     */
    data class Request(
        val commodityId: String,
        val isOriginalPrice: Boolean = false,
        val fetchCount: Int = DEFAULT_FETCH_COUNT
    )

    data class Cost(
        val date: Calendar,
        override val mainForce: Double?,
        override val foreignInvestors: Double?,
        override val investmentTrust: Double?,
        override val financing: Double?,
        override val bollingerBandTop: Double?,
        override val bollingerBandAverage: Double?,
        override val bollingerBandBottom: Double?
    ) : StockCostLineValues {

        /**
         * Maps a line type to the one value drawn for it. BollingerBand yields only the average,
         * so its top and bottom must be read from their own fields. Inventory always gives null
         * because Cost carries no such value.
         */
        fun valueOf(type: StockCostLineType): Double? {
            return when (type) {
                StockCostLineType.MainForce -> mainForce
                StockCostLineType.ForeignInvestors -> foreignInvestors
                StockCostLineType.InvestmentTrust -> investmentTrust
                StockCostLineType.Financing -> financing
                StockCostLineType.BollingerBand -> bollingerBandAverage
                StockCostLineType.Inventory -> null
            }
        }

    }

    data class Response(
        val costs: List<Cost>
    )

    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        if (request.isOriginalPrice.not()) {
            dtno7324047Repository.getData(
                request = Dtno7324047Request(
                    productId = request.commodityId,
                    fetchCount = request.fetchCount
                )
            ).mapCatching {
                // Sorting by timeInMillis orders rows ascending, so timestamps 300, 100 and 200
                // become 100, 200 and 300. Rows with equal timestamps keep their repository order
                // because sortedBy is stable.
                Response(costs = it.map { dto ->
                    Cost(
                        date = dto.date,
                        mainForce = dto.mainForce,
                        foreignInvestors = dto.foreignInvestors,
                        investmentTrust = dto.investmentTrust,
                        financing = dto.financing,
                        bollingerBandTop = dto.bollingerBandTop,
                        bollingerBandAverage = dto.bollingerBandAverage,
                        bollingerBandBottom = dto.bollingerBandBottom
                    )
                }.sortedBy { it.date.timeInMillis })
            }
        } else {
            // Applies the same field-by-field mapping and ascending sort as the other branch, so
            // any change to Cost must be made in both places.
            dtno12582883Repository.getData(
                param = Dtno12582883Request(
                    stockId = request.commodityId,
                    fetchCount = request.fetchCount
                )
            ).mapCatching {
                Response(costs = it.map { dto ->
                    Cost(
                        date = dto.date,
                        mainForce = dto.mainForce,
                        foreignInvestors = dto.foreignInvestors,
                        investmentTrust = dto.investmentTrust,
                        financing = dto.financing,
                        bollingerBandTop = dto.bollingerBandTop,
                        bollingerBandAverage = dto.bollingerBandAverage,
                        bollingerBandBottom = dto.bollingerBandBottom
                    )
                }.sortedBy { it.date.timeInMillis })
            }
        }
    }
}
