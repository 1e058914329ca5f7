package com.privovio.publicfeature.domain.usecase.keyprice

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.stock.keypricechart.KeyPriceChartData
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482.Dtno61603482Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482.data.Dtno61603482Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010.Dtno61605010Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno61605010.data.Dtno61605010Request
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596.Dtno64778596Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596.data.Dtno64778596Request
import com.privovio.publicfeature.domain.usecase.keyprice.data.StockKeyPrice
import com.privovio.publicfeature.domain.usecase.keyprice.data.StockKeyPriceType
import kotlinx.coroutines.withContext

/**
 * Get stock key price.
 *
 * @property dispatcherProvider dispatcher selector, default is [DefaultDispatcherProvider].
 */
class GetStockKeyPriceUseCase(
    private val dtno61605010Repository: Dtno61605010Repository,
    private val dtno61603482Repository: Dtno61603482Repository,
    private val dtno64778596Repository: Dtno64778596Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * Used when a Request leaves out fetchCount; the value goes unchanged into whichever
         * repository request is built.
         */
        const val DEFAULT_FETCH_COUNT = 1
    }

    data class Request(
        val commodityId: String,
        val type: StockKeyPriceType,
        val fetchCount: Int = DEFAULT_FETCH_COUNT
    )

    data class Response(
        val keyPrices: List<StockKeyPrice>
    )

    /**
     * On success, the keyPrices list is the repository's items in their returned order, each
     * mapped to its domain type.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The when is used as a value with no else branch, so it must cover every
                // StockKeyPriceType, and each type goes to exactly one repository; a new type
                // needs a new branch here.
                val keyPrices = when (request.type) {
                    StockKeyPriceType.ShortAverage -> {
                        // getOrThrow turns a failed repository Result into an exception, which the
                        // enclosing runCatching catches, so mapping and Response creation are
                        // skipped.
                        dtno61605010Repository.getData(
                            Dtno61605010Request(request.commodityId, request.fetchCount)
                        )
                            .getOrThrow()
                            .map(KeyPriceChartData.ShortAverage::toDomain)
                    }
                    StockKeyPriceType.ThreePrice -> {
                        dtno61603482Repository.getData(
                            Dtno61603482Request(request.commodityId, request.fetchCount)
                        )
                            .getOrThrow()
                            .map(KeyPriceChartData.ThreePrice::toDomain)
                    }
                    StockKeyPriceType.Cdp -> {
                        dtno64778596Repository.getData(
                            Dtno64778596Request(request.commodityId, request.fetchCount)
                        )
                            .getOrThrow()
                            .map(KeyPriceChartData.CDP::toDomain)
                    }
                }
                Response(keyPrices)
            }
        }
    }
}

/**
 * Copies date and both averages over with the same names.
 */
private fun KeyPriceChartData.ShortAverage.toDomain(): StockKeyPrice.ShortAverage {
    return StockKeyPrice.ShortAverage(
        date = date,
        fiveDayAveragePrice = fiveDayAveragePrice,
        twentyDayAveragePrice = twentyDayAveragePrice
    )
}

private fun KeyPriceChartData.ThreePrice.toDomain(): StockKeyPrice.ThreePrice {
    return StockKeyPrice.ThreePrice(
        date = date,
        highestPrice = highestPrice,
        lowestPrice = lowestPrice,
        topPrice = topPrice,
        midPrice = midPrice,
        bottomPrice = bottomPrice
    )
}

/**
 * Renames the short CDP fields: ah, nh, cdp, nl and al become the resistance, center and support
 * prices, while date and the high, low and close prices copy straight over.
 */
private fun KeyPriceChartData.CDP.toDomain(): StockKeyPrice.Cdp {
    return StockKeyPrice.Cdp(
        date = date,
        highestResistancePrice = ah,
        nearHighResistancePrice = nh,
        centerPrice = cdp,
        nearLowSupportPrice = nl,
        lowestSupportPrice = al,
        highestPrice = highestPrice,
        lowestPrice = lowestPrice,
        closePrice = closePrice
    )
}
