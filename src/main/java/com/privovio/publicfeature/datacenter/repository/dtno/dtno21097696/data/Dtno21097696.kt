package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097696.data

/**
 * DTNO 21097696 技術選股API
 */
data class Dtno21097696(

    /**
     * 股票代號
     */
    val stockId: String,

    /**
     * 歷史新高
     */
    val historicalHigh: Double?,

    /**
     * N 天新高
     */
    val nDayHigh: Double?,

    /**
     * 近5日股價漲幅
     */
    val fiveDayIncreaseRate: Double?,

    /**
     * 當沖比(近5日)
     */
    val dayTradingRank: Double?,

    /**
     * 強勢噴發(1日)
     */
    val burst: Double?,

    /**
     * N 天新高評量
     */
    val measureNDayHigh: Double?,

    /**
     * 月線
     */
    val moonLine: Double?,

    /**
     * 漲幅排名(1日)
     */
    val oneDayIncreaseRank: Double?,

    /**
     * 漲幅排名(5日)
     */
    val fiveDayIncreaseRank: Double?,

    /**
     * 漲幅排名(20日)
     */
    val twentyDayIncreaseRank: Double?,

    /**
     * 近1日外資淨買股數(張)
     */
    val oneDayForeignInvestmentBuyAndSell: Double?,

    /**
     * 近1日融資淨買股數(張)
     */
    val oneDayCreditBuyAndSell: Double?,

    /**
     次日開-當日收法人最近一日平均買賣超量
     */
    val recentOneDayMainBuyAndSellRate: Double?,

    /**
     * 近期法人1日買賣超量
     */
    val recentOneDayMainBuyAndSell: Double?,

    val firstPeriodClosePrice: Double?,//第一期探測間
    val firstPeriod5ma: Double?,//第一期探測間五日ma

    val secondPeriodClosePrice: Double?,//第二期探測間
    val secondPeriod5ma: Double?//第二期探測間五日ma
)
