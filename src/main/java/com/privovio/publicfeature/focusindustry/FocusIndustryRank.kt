package com.privovio.publicfeature.focusindustry

/**
 * Selects what column1, column2 and column3 of FocusIndustry mean. The meanings differ per rank,
 * so read them by rank.
 */
enum class FocusIndustryRank {
    /**
     * 昨日最熱族群，透過漲跌幅判斷，c1為近日漲跌幅，c2為與昨收漲跌幅
     */
    ChangeRise,

    /**
     * 昨日最弱族群，透過漲跌幅判斷，c1為近日漲跌幅，c2為與昨收漲跌幅
     */
    ChangeFall,

    /**
     * 盤中漲幅王， c1 為5分鐘漲幅，c2 為近半小時漲幅
     */
    MinuteChangeRange,

    /**
     * 產業熱門股 (成交值比重)， 熱門產業排名，c1為該類股股票佔交易比率，c2為交易比重
     */
    AmountRatio,

    /**
     * 成交金額暴增族群，c1為最新5分鐘成交金額，c2為該產業近5日最大成交值
     */
    AmountChange,

    /**
     * 盤中熱門產業，c1為5分鐘交易量成長率
     */
    MinuteAmount,

    /**
     * 指標股集中產業，c1為指標股數量
     */
    EstimateVolumn,

    /**
     * 綜合排名
     */
    Comprehensive,
}
