/*
 * Describes one order record as it arrives from the server, along with two code types that turn
 * its status strings into objects. Entrust holds every field under its wire name from the @Json
 * annotations; most quantities, prices and dates stay as plain strings. EntrustResultStatus and
 * HandleStatus each wrap a single-character wire code in a singleton. Their valueOf looks a code
 * up in getAll, and mapToDomainType then converts the singleton to the domain type of the same
 * name.
 */
package com.privovio.pocket_data.sb.remote.model.data

import com.privovio.pocket_domain.sb.model.data.SbEntrustResultStatus
import com.privovio.pocket_domain.sb.model.data.SbHandleStatus
import com.squareup.moshi.Json

@Suppress("MagicNumber")
class SbRemoteDataModel {
    /**
     * Response groups the shapes that are decoded from server replies. It holds no state of its
     * own.
     */
    class Response {
        data class Entrust(

            @Json(name = "NetworkSequenceNo") private val networkSequenceNo: String,
            // 現貨: 成交號碼(若是由成功回報委託KEY收帳則為委託書號)，最多七碼
            @Json(name = "EntrustBookID") val entrustBookId: String,
            // 現貨:商品代號,最後一碼&#61;*&#61;有權限交易匯率
            @Json(name = "CommodityID") val commodityId: String,
            // 現貨: 商品名稱
            @Json(name = "CommodityName") val commodityName: String,
            // 0：現股、 2：零股
            @Json(name = "MarketType") val marketType: MarketType?,
            // 該欄=#無傳值、=C期貨平倉單
            @Json(name = "PreFlag") val preFlag: PreFlag?,
            // 證券的單據來源
            @Json(name = "DataSource") val dataSource: DataSource?,
            // 1:買,2:賣,3:借券賣,4:還券
            @Json(name = "OrderAction") val orderAction: OrderAction?,
            // 現貨: 委託數量
            @Json(name = "EntrustVolume") val entrustVolume: String,
            // 現貨: 成交數量
            @Json(name = "SuccessDealVolume") val successDealVolume: String,
            // 現貨: 剩餘數量(交易所)
            @Json(name = "RemainVolume") val remainVolume: String,
            // 現貨: 刪單數量
            @Json(name = "DeleteVolume") val deleteVolume: String,
            // 現貨: 有效委託數量(交易所)
            @Json(name = "AfterEntrustVolume") val afterEntrustVolume: String,
            // 現貨: 原始數量(無論改單及交易所狀態回報，委託後不會變動)
            @Json(name = "BeforeEntrustVolume") val beforeEntrustVolume: String,
            // 現貨: 委託價格
            @Json(name = "EntrustPrice") val entrustPrice: String,
            // 現貨: 原始委託價格(委託後不會變動)
            @Json(name = "OriginalEntrustPrice") val originalEntrustPrice: String,
            // 現貨: 成交均價
            @Json(name = "SuccessDealAveragePrice") val successDealAveragePrice: String,
            // 現貨: 總成交金額
            @Json(name = "SuccessDealTotalPrice") val successDealTotalPrice: String,
            // 現貨: 2=&gt;可刪改單, 1=&gt;可刪單
            @Json(name = "CanCancel") val canCancel: CanCancel?,
            // 現貨: 計價幣別
            @Json(name = "TradingCurrency") val tradingCurrency: String,
            // 現貨: 交割幣別
            @Json(name = "DeliveryCurrency") val deliveryCurrency: String,
            // 現貨: 委託日期
            @Json(name = "EntrustDate") val entrustDate: String,
            // 現貨: 委託時間(EntrustTime)實際委託日期
            @Json(name = "EntrustTime") val entrustTime: String,
            // 現貨: 交易所成功回報時間
            @Json(name = "AcceptReportTime") val acceptReportTime: String,
            // 現貨: 成交日期
            @Json(name = "DealDate") val dealDate: String,
            // 0:正常, 1:全部成交, 2:部分成交, 3:產生預約單, 4:資料錯誤, 5:已刪單
            @Json(name = "EntrustResultStatus") val entrustResultStatus: EntrustResultStatus?,
            // 現貨:委託內容說明
            @Json(name = "Message") val message: String,
            // 現貨:幣別交割匯率
            @Json(name = "EarmarkExchangeRate") val earmarkExchangeRate: String,
            // 現貨:原始指定價格(委託後不會變動)
            @Json(name = "OriginalEarmarkPrice") val originalEarmarkPrice: String,
            // 現貨:有效指定價格(交易所)
            @Json(name = "EarmarkPrice") val earmarkPrice: String,
            // 現貨:自訂欄
            @Json(name = "SellerNo") val sellerNo: String,
            // 現貨:市場別
            @Json(name = "ExchangeCode") val exchangeCode: String,
            @Json(name = "ConditionOrder") val conditionOrder: ConditionOrder?,
            // 買賣別
            @Json(name = "BuySellType") val buySellType: BuySellType?,
            // 現股即時報價交易單，成交類型：隨單
            @Json(name = "SubsistingType") val subsistingType: SubsistingType?,
            // 現股即時報價交易單，價格條件：現價/市價
            @Json(name = "PriceCondition") val priceCondition: PriceCondition?,
            // 現股即時報價交易單，交易時段：盤中/盤後
            @Json(name = "TradingSession") val tradingSession: TradingSession?,
            // 現股即時報價交易單，支援：整單成交/零股
            @Json(name = "SupportVolumeType") val supportVolumeType: SupportVolumeType?,
            // 現股即時報價交易單，處理狀況
            @Json(name = "HandleStatus") val handleStatus: HandleStatus?,
            // 現股即時報價，函市報價回報，證券代理下單後回報
            @Json(name = "GroupNo") val groupNo: String?,
            // 原始委託來源 即時報價會帶(券商代號)_(商城私有代號)_(OPID)
            @Json(name = "OriginalDelegateSource") val originalDelegateSource: String,
            // 委託來源名稱
            @Json(name = "DelegateSourceName") val delegateSourceName: String,
        )

        /**
         * Whole-order result, keyed by the wire code in code, which runs from "0" to "5". Each
         * case is an object, so equality checks are identity checks on a single instance.
         */
        sealed class EntrustResultStatus(val code: String) {
            /**  委託結果(整筆)：0:正常 */
            object Normal : EntrustResultStatus("0")

            /**  委託結果(整筆)：1:全部成交 */
            object AllDeal : EntrustResultStatus("1")

            /**  委託結果(整筆)：2:部分成交 */
            object PartDeal : EntrustResultStatus("2")

            /**  委託結果(整筆)：3:產生預約單 */
            object Reserve : EntrustResultStatus("3")

            /**  委託結果(整筆)：4:資料錯誤 */
            object Error : EntrustResultStatus("4")

            /**  委託結果(整筆)：5:已刪單 */
            object Cancel : EntrustResultStatus("5")

            companion object {
                /**
                 * Builds a fresh list on every call, in code order. valueOf searches only this
                 * list, so a new subclass left out of it can never be produced from a code.
                 */
                fun getAll(): List<EntrustResultStatus> {
                    return listOf(
                        Normal, AllDeal, PartDeal, Reserve, Error, Cancel
                    )
                }

                fun valueOf(code: String): EntrustResultStatus? {
                    // Linear first-match search on the exact string. For example, "3" returns
                    // Reserve, while "6", "" or " 3" returns null, so callers must handle an
                    // unknown code.
                    return getAll().firstOrNull { it.code == code }
                }
            }

            // The when has no else branch and still compiles, because used as an expression on a
            // sealed class it must cover every subclass. Adding a case without a branch here is
            // therefore a compile error and cannot silently fall through.
            fun mapToDomainType() = when (this) {
                AllDeal -> SbEntrustResultStatus.AllDeal
                Cancel -> SbEntrustResultStatus.Cancel
                Error -> SbEntrustResultStatus.Error
                Normal -> SbEntrustResultStatus.Normal
                PartDeal -> SbEntrustResultStatus.PartDeal
                Reserve -> SbEntrustResultStatus.Reserve
            }
        }

        /**
         * Processing state of an order. Codes "0" to "9" are followed by the letters "A" to "F",
         * so every state fits in one character. Matching is case-sensitive: "a" matches nothing,
         * while "A" is ChangeEntrustFailure.
         */
        sealed class HandleStatus(val code: String) {
            /** 委託接收 */
            object EntrustReceive : HandleStatus("0")

            /** 委託審查中 */
            object EntrustUnderReviewing : HandleStatus("1")

            /**委託收到開始 */
            object EntrustGetStart : HandleStatus("2")

            /**委託成功 */
            object EntrustSuccess : HandleStatus("3")

            /** 委託失敗 */
            object EntrustFailure : HandleStatus("4")

            /** 全部成交 */
            object AllDeal : HandleStatus("5")

            /** 部分成交 */
            object PartDeal : HandleStatus("6")

            /** 刪單成功 */
            object DeleteEntrustSuccess : HandleStatus("7")

            /** 刪單失敗 */
            object DeleteEntrustFailure : HandleStatus("8")

            /** 改單成功 */
            object ChangeEntrustSuccess : HandleStatus("9")

            /** 改單失敗 */
            object ChangeEntrustFailure : HandleStatus("A")

            /** 委託中心審查失敗 */
            object EntrustUnderReviewFailure : HandleStatus("B")

            /** 預約單產生成功 */
            object ReserveSuccess : HandleStatus("C")

            /** 預約單產生失敗 */
            object ReserveFailure : HandleStatus("D")

            /** 委託資料轉交 */
            object EntrustInTransfer : HandleStatus("E")

            /** 暫存單 */
            object EntrustTemporary : HandleStatus("F")

            companion object {
                /**
                 * Lists all sixteen states in code order, "0" through "F". Like the list in
                 * EntrustResultStatus, it must be extended by hand whenever a state is added, or
                 * valueOf will miss that state.
                 */
                fun getAll(): List<HandleStatus> {
                    return listOf(
                        EntrustReceive,
                        EntrustUnderReviewing,
                        EntrustGetStart,
                        EntrustSuccess,
                        EntrustFailure,
                        AllDeal,
                        PartDeal,
                        DeleteEntrustSuccess,
                        DeleteEntrustFailure,
                        ChangeEntrustSuccess,
                        ChangeEntrustFailure,
                        EntrustUnderReviewFailure,
                        ReserveSuccess,
                        ReserveFailure,
                        EntrustInTransfer,
                        EntrustTemporary
                    )
                }

                fun valueOf(code: String): HandleStatus? {
                    // Walks the sixteen entries and returns the first whose code equals the input.
                    // For example, "E" returns EntrustInTransfer, "F" returns EntrustTemporary,
                    // and "G" or "" returns null.
                    return getAll().firstOrNull { it.code == code }
                }
            }

            /**
             * One-to-one translation into SbHandleStatus. Each case maps to the member of the same
             * name, so the domain layer never sees the wire codes. As with the result status, an
             * exhaustive when forces this branch list to be updated whenever the sealed class
             * changes.
             */
            fun mapToDomainType() = when (this) {
                AllDeal -> SbHandleStatus.AllDeal
                ChangeEntrustFailure -> SbHandleStatus.ChangeEntrustFailure
                ChangeEntrustSuccess -> SbHandleStatus.ChangeEntrustSuccess
                EntrustFailure -> SbHandleStatus.EntrustFailure
                EntrustGetStart -> SbHandleStatus.EntrustGetStart
                EntrustInTransfer -> SbHandleStatus.EntrustInTransfer
                EntrustReceive -> SbHandleStatus.EntrustReceive
                EntrustSuccess -> SbHandleStatus.EntrustSuccess
                EntrustTemporary -> SbHandleStatus.EntrustTemporary
                EntrustUnderReviewFailure -> SbHandleStatus.EntrustUnderReviewFailure
                EntrustUnderReviewing -> SbHandleStatus.EntrustUnderReviewing
                DeleteEntrustFailure -> SbHandleStatus.DeleteEntrustFailure
                DeleteEntrustSuccess -> SbHandleStatus.DeleteEntrustSuccess
                PartDeal -> SbHandleStatus.PartDeal
                ReserveFailure -> SbHandleStatus.ReserveFailure
                ReserveSuccess -> SbHandleStatus.ReserveSuccess
            }
        }
    }
}
