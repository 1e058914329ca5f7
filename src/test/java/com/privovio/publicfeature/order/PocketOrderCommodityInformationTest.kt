/*
 * Drives PocketOrderCommodityInformationModel through its real use cases over anonymous fake
 * repositories, then checks what getInformation maps. The Pocket response decides commodityFlag
 * and marginShortQuota, while one status row and one disposal-interval row decide
 * stockAlertStatus. Four cases run in sequence: disposition, attention only, an unknown commodity
 * with no status, and a failed Pocket call.
 */
package com.privovio.publicfeature.order

import com.privovio.pocket_domain.tw.repository.commodity.TwCommodityRepository
import com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data.TwRepoGetCommodityInformationReq
import com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data.TwRepoGetCommodityInformationRes
import com.privovio.pocket_domain.tw.usecase.commodity.TwGetCommodityInformationUseCase
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.Dtno24311489Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.data.Dtno24311489
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262.Dtno95687445
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24366262.Dtno95687445Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913984.Dtno27913984Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913985.Dtno27913985Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27913986.Dtno27913986Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901.Dtno29174901
import com.privovio.publicfeature.datacenter.repository.dtno.dtno29174901.Dtno29174901Repository
import com.privovio.publicfeature.domain.usecase.disposalstock.GetDisposalStockMatchingIntervalTimeUseCase
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus
import com.privovio.publicfeature.order.model.pocket.tw.PocketOrderCommodityInformationModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/**
 * The flash and quick order pages' commodity line: Pocket's flags and margin/short ratios, plus the
 * disposition (with its matching interval) or attention status; a Pocket failure fails the call.
 */
@RunWith(RobolectricTestRunner::class)
class PocketOrderCommodityInformationTest {

    /**
     * The commodity under test. Its id "2330" matches the id in the fake status row and the fake
     * interval row below.
     */
    private val commodity = Commodity("2330", "台積電", Commodity.MarketType.Tse.Stock)

    /**
     * The assertions depend on warningFlag, dayTradeFlag, shortSalePriceLimitFlag and the two
     * percentages. The remaining fields are filled with null, empty or sample values.
     */
    private fun information() = TwRepoGetCommodityInformationRes.CommodityInformation(
        commodityId = "2330", commodityName = "台積電",
        tradingMarket = TwRepoGetCommodityInformationRes.TradingMarket.Tse,
        marketUnitVolume = BigDecimal(1000), referencePrice = BigDecimal(580), realtimePrice = BigDecimal(581),
        limitUp = BigDecimal(638), limitDown = BigDecimal(522),
        dayTradeFlag = TwRepoGetCommodityInformationRes.DayTradeFlag.CanBuyBeforeSell,
        marginCompany = null, creditDayTradeFlag = "", crbstop = "", crsstop = "",
        stopMarginPurchaseStartDate = "", stopMarginPurchaseEndDate = "", totalMarginPurchaseQuota = null,
        marginPurchaseFlag = null, marginPurchasePercentage = BigDecimal("60.0"), dbbstop = "", dbsstop = "",
        stopShortSaleStartDate = "", stopShortSaleEndDate = "", totalShortSaleQuota = null, shortSaleFlag = null,
        shortSalePercentage = BigDecimal("90"),
        shortSalePriceLimitFlag = TwRepoGetCommodityInformationRes.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag,
        warningFlag = TwRepoGetCommodityInformationRes.WarningFlag.CashRepayment,
        singleVolume = null, accumulateVolume = null, advanceReceiptPercentage = BigDecimal.ZERO,
        commodityFullName = "台灣積體電路製造", remainMarginPurchaseCount = null, remainShortSaleCount = null,
        totalDayTradeSellOrShortSaleQuota = null, remainDayTradeSellOrShortSaleQuota = null
    )

    /**
     * The pocket result is returned verbatim for any request. disposition and attention become the
     * two Boolean fields of the only status row, so these three arguments pick each case's path.
     */
    private fun model(
        pocket: Result<TwRepoGetCommodityInformationRes>,
        disposition: Boolean,
        attention: Boolean
    ) = PocketOrderCommodityInformationModel(
        TwGetCommodityInformationUseCase(object : TwCommodityRepository {
            override suspend fun getCommodityInformation(request: TwRepoGetCommodityInformationReq) = pocket
        }),
        GetStockStatusUseCase(
            object : Dtno95687445Repository {
                override suspend fun getDtnoData() = Result.success(
                    listOf(Dtno95687445("2330", 1, disposition, attention, 1, "每5分鐘撮合", "20261231"))
                )
            },
            object : Dtno27913984Repository {
                // This source and the three below return empty lists, so the row above is the only
                // status data given.
                override suspend fun getDtnoData() = Result.success(emptyList<String>())
            },
            object : Dtno27913985Repository {
                override suspend fun getDtnoData() = Result.success(emptyList<String>())
            },
            object : Dtno27913986Repository {
                override suspend fun getDtnoData() = Result.success(emptyList<String>())
            },
            object : Dtno29174901Repository {
                override suspend fun getDtnoData() = Result.success(emptyList<Dtno29174901>())
            }
        ),
        GetDisposalStockMatchingIntervalTimeUseCase(object : Dtno24311489Repository {
            // The interval row for 2330. Its last field, 5, is the number expected later in
            // StockAlertStatus.Disposition(5).
            override suspend fun getData() = Result.success(listOf(Dtno24311489("2330", "台積電", 3, 5)))
        })
    )

    @Test
    fun mapsPocketFlagsRatiosAndAlertStatus() = runBlocking {
        // getOrThrow makes any failure here fail the test with the thrown exception rather than
        // with a comparison message.
        val disposed = model(Result.success(TwRepoGetCommodityInformationRes(information())), true, true)
            .getInformation(commodity).getOrThrow()
        // Pocket's CashRepayment warning is expected as CashRepaymentPause, while the day-trade
        // and short-sale price-limit flags keep their names.
        assertEquals(
            CommodityFlag(
                CommodityFlag.WarningFlag.CashRepaymentPause,
                CommodityFlag.DayTradeFlag.CanBuyBeforeSell,
                CommodityFlag.ShortSalePriceLimitFlag.LimitMarketOpenPriceFlag
            ),
            disposed.commodityFlag
        )
        // The percentages are expected as strings: 60.0 arrives as "60" with the trailing zero
        // dropped, and 90 stays "90".
        assertEquals(MarginShortQuota("60", "90"), disposed.marginShortQuota)
        // Both flags are true here, yet the status is Disposition, carrying the interval 5 from
        // the fake interval row. Disposition therefore takes precedence over attention.
        assertEquals(StockAlertStatus.Disposition(5), disposed.stockAlertStatus)

        // Only attention is true, so the expected status is Attention and no interval is involved.
        val attention = model(Result.success(TwRepoGetCommodityInformationRes(information())), false, true)
            .getInformation(commodity).getOrThrow()
        assertEquals(StockAlertStatus.Attention, attention.stockAlertStatus)

        // A commodity Pocket does not know keeps the empty line; no status gives no alert.
        val unknown = model(Result.success(TwRepoGetCommodityInformationRes(null)), false, false)
            .getInformation(commodity).getOrThrow()
        assertEquals(CommodityFlag.EMPTY, unknown.commodityFlag)
        assertEquals(MarginShortQuota.EMPTY, unknown.marginShortQuota)
        assertNull(unknown.stockAlertStatus)

        // A failed Pocket result makes getInformation return a failure as well, even though every
        // status source succeeds.
        val failed = model(Result.failure(IllegalStateException("offline")), false, false).getInformation(commodity)
        assertTrue(failed.isFailure)
    }
}
