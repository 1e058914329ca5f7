package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal
import java.util.Currency

/**
 * 代碼	型別string
 * %  顯示文字
1	account	帳戶號碼
2	tradingCurrency	交易幣別   ISO 4217貨幣代碼
3	entrustBookId	委託書號
4	entrustValidDate	委託效期
5	entrustOrderDate	委託日期
6	entrustOrderTime	委託時間
7	successDealTotalPrice	成交總價
8	successDealVolume	成交數量(股數)
9	successDealTime	成交時間
10	marketType	市場別	B1-H股，B2-Ｕ股，B3-H股(盤後交易)， B4-Ｕ股(盤後交易)
11	networkSequenceNo	券商序號
12	subsistingType	存續類別	0:一日，1:GTC
13	orderAction	新舊倉別	N:新倉，O:舊倉，U:Y或U
14	entrustPrice	委託價格
15	buySellType	買賣種類	1:賣出, 0:買入
16	deliveryCurrency	交割幣別
17	commodityId	商品代號
18	commodityName	商品名稱
19	dealDate	成交日期
20	originalRealizedGainLoss	原始損益
21	originalRealizedGainLossRate	原始損益率
22	successDealPrice	成交價
23	realDealDate	真實成交日期
24	conditionOrderTypeName	觸發條件
25	conditionOrder	條件單
26	originalDelegateSource	原始委託渠道
27	delegateSourceName	委託渠道
 */
data class SbTodaySuccessDeal(
    val account : String,
    val tradingCurrency: Currency?,
    val entrustBookId: String,
    val entrustValidDate: String,
    val entrustOrderDate: String,
    val entrustOrderTime: String,
    val successDealTotalPrice: BigDecimal?,
    val successDealVolume: BigDecimal?,
    val successDealTime: String,
    val marketType: SbMarketType?,
    val networkSequenceNo: String,
    val subsistingType: SbSubsistingType?,
    val orderAction: SbOrderAction?,
    val entrustPrice: BigDecimal?,
    val buySellType: SbBuySellType?,
    val deliveryCurrency: Currency?,
    val commodityId : String,
    val commodityName: String,
    val dealDate : String,
    val originalRealizedGainLoss: BigDecimal?,
    val originalRealizedGainLossRate: BigDecimal?,
    val successDealPrice: BigDecimal?,
    val realDealDate: String,
    val conditionOrderTypeName: String,
    val conditionOrder: SbConditionOrder?,
    val originalDelegateSource: String,
    val delegateSourceName: String,

)
