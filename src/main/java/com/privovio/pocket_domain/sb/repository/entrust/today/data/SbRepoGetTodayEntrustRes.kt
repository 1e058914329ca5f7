/*
 * Carries the answer to a query for the current day's orders: a list of order records together
 * with the paging details from SbPageResult. Both classes are plain Kotlin data classes with no
 * logic, so they only hold values and get the generated equals, hashCode, toString, copy and
 * componentN functions. Every volume, price, rate, date and time is kept as a String, so nothing
 * here parses, checks or computes these values; callers have to do that themselves. Each
 * enum-typed field and groupNo can be null. Every other field is non-null: canCancel is a Boolean
 * and the rest are Strings. The list is stored as given, with no sorting, filtering or removal of
 * duplicates.
 */
package com.privovio.pocket_domain.sb.repository.entrust.today.data

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbConditionOrder
import com.privovio.pocket_domain.sb.model.data.SbDataSource
import com.privovio.pocket_domain.sb.model.data.SbEntrustResultStatus
import com.privovio.pocket_domain.sb.model.data.SbHandleStatus
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderAction
import com.privovio.pocket_domain.sb.model.data.SbPageResult
import com.privovio.pocket_domain.sb.model.data.SbPreFlag
import com.privovio.pocket_domain.sb.model.data.SbPriceCondition
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.model.data.SbSupportVolumeType
import com.privovio.pocket_domain.sb.model.data.SbTradingSession

/**
 * 查詢當日委託明細回傳
 *
 * @property entrustList 當日委託明細List
 * @property pageResult 分頁資訊
 */
data class SbRepoGetTodayEntrustRes(
    val entrustList: List<Entrust>,
    val pageResult: SbPageResult
) {
    /**
     * One order row. Because it is a data class, two rows are equal only when every field matches,
     * so rows with the same entrustBookId but a different status or volume count as different.
     * Comparing the String quantities directly gives text order, not numeric order: "9" sorts
     * after "10". Parse them before sorting or doing arithmetic, for example when checking that
     * successDealVolume plus remainVolume plus deleteVolume adds up to entrustVolume. A null enum
     * field only means the value is absent, so callers must handle null before using it in a when
     * expression or a lookup.
     */
    data class Entrust(
        /**
         * 能否刪單
         */
        val canCancel: Boolean,
        /**
         * 流水號
         */
        val networkSequenceNo: String,
        /**
         * 委託書編號
         */
        val entrustBookId: String,
        /**
         * 商品id
         */
        val commodityId: String,
        /**
         * 商品名稱
         */
        val commodityName: String,
        /**
         * 市場
         */
        val marketType: SbMarketType?,
        /**
         * 預沖(註銷)
         */
        val preFlag: SbPreFlag?,
        /**
         * 資料來源
         */
        val dataSource: SbDataSource?,
        /**
         * 委託別
         */
        val orderAction: SbOrderAction?,
        /**
         * 委託數量
         */
        val entrustVolume: String,
        /**
         * 成交數量
         */
        val successDealVolume: String ,
        /**
         * 剩餘數量
         */
        val remainVolume: String ,
        /**
         * 取消量
         */
        val deleteVolume: String,
        /**
         * 異動後總量
         */
        val afterEntrustVolume: String,
        /**
         * 異動前總量
         */
        val beforeEntrustVolume: String,
        /**
         * 委託價格
         */
        val entrustPrice: String,
        /**
         * 原始委託價格
         */
        val originalEntrustPrice: String,
        /**
         * 成交均價
         */
        val successDealAveragePrice: String,
        /**
         * 成交價金
         */
        val successDealTotalPrice: String,
        /**
         * 交易幣別
         */
        val tradingCurrency: String,
        /**
         * 交割幣別
         */
        val deliveryCurrency: String,
        /**
         * 委託日期
         */
        val entrustDate: String,
        /**
         * 委託時間
         */
        val entrustTime: String,
        /**
         * 回報時間
         */
        val acceptReportTime: String,
        /**
         * 成交日期
         */
        val dealDate: String,
        /**
         * 委託結果
         */
        val entrustResultStatus: SbEntrustResultStatus?,
        /**
         * 訊息
         */
        val message: String,
        /**
         * 交換率
         */
        val earmarkExchangeRate: String,
        /**
         * 原始個股溢折價
         */
        val originalEarmarkPrice: String,
        /**
         * 個股溢折價
         */
        val earmarkPrice: String,
        /**
         * 營業員帳號
         */
        val sellerNo: String,
        /**
         * 交易所代號
         */
        val exchangeCode: String,
        /**
         * 條件委託類型
         */
        val conditionOrder: SbConditionOrder?,
        /**
         * 買賣別
         */
        val buySellType: SbBuySellType?,
        /**
         * 委託效期
         */
        val subsistingType: SbSubsistingType?,
        /**
         * 委託種類
         */
        val priceCondition: SbPriceCondition?,
        /**
         * 交易時段別
         */
        val tradingSession: SbTradingSession?,
        /**
         * 下單數量類型
         */
        val supportVolumeType: SbSupportVolumeType?,
        /**
         * 處理狀態
         */
        val handleStatus: SbHandleStatus?,
        /**
         * 母單Id
         */
        val groupNo: String?,
        /**
         * 原始委託來源
         */
        val originalDelegateSource: String,
        /**
         * 委託來源
         */
        val delegateSourceName: String
    )
}
