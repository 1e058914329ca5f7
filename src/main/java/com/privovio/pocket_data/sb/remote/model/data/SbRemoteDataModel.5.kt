/*
 * Holds immutable data shapes for remote responses, nested as SbRemoteDataModel.Response.Entrust
 * so callers reach them through the outer classes. Entrust keeps volumes, prices, dates and times
 * as plain Strings, so any arithmetic or date handling must parse them first. Every non-String
 * typed field is nullable, and callers must handle null for each one.
 */
package com.privovio.pocket_data.sb.remote.model.data

/**
 * Has no state or members besides the nested class, so it serves only as a naming scope.
 */
class SbRemoteDataModel {

    /**
     * Also stateless; its nested type is reached as Response.Entrust.
     */
    class Response {

        /**
         * As a data class, equals, hashCode, toString and copy use every constructor property.
         * groupNo is the only nullable String, so the other String fields cannot hold null.
         */
        data class Entrust(
            val networkSequenceNo: String,
            val entrustBookId: String,
            val commodityId: String,
            val commodityName: String,
            val marketType: MarketType?,
            val preFlag: PreFlag?,
            val dataSource: DataSource?,
            val orderAction: OrderAction?,
            val entrustVolume: String,
            val successDealVolume: String,
            val remainVolume: String,
            val deleteVolume: String,
            val afterEntrustVolume: String,
            val beforeEntrustVolume: String,
            val entrustPrice: String,
            val originalEntrustPrice: String,
            val successDealAveragePrice: String,
            val successDealTotalPrice: String,
            val canCancel: CanCancel?,
            val tradingCurrency: String,
            val deliveryCurrency: String,
            val entrustDate: String,
            val entrustTime: String,
            val acceptReportTime: String,
            val dealDate: String,
            val entrustResultStatus: EntrustResultStatus?,
            val message: String,
            val earmarkExchangeRate: String,
            val originalEarmarkPrice: String,
            val earmarkPrice: String,
            val sellerNo: String,
            val exchangeCode: String,
            val conditionOrder: ConditionOrder?,
            val buySellType: BuySellType?,
            val subsistingType: SubsistingType?,
            val priceCondition: PriceCondition?,
            val tradingSession: TradingSession?,
            val supportVolumeType: SupportVolumeType?,
            val handleStatus: HandleStatus?,
            val groupNo: String?,
            val originalDelegateSource: String,
            val delegateSourceName: String
        )
    }
}
