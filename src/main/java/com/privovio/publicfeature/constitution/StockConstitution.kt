package com.privovio.publicfeature.constitution

/**
 * 股票體質
 *
 * @property stockId String
 */
sealed class StockConstitution(open val stockId: String) {

    /**
     * 正常樣態
     *
     * @property score Double
     * @property scoreLevel StockConstitutionScore
     * @property marketTiming Int // 行情時機
     * @property marketTimingLevel StockConstitutionLevel
     * @property companySize Double? // 規模
     * @property companySizeLevel StockConstitutionLevel
     * @property interest Int? // 關注
     * @property interestLevel StockConstitutionLevel
     * @property corporateHolding Double? // 籌碼集中
     * @property corporateHoldingLevel StockConstitutionLevel
     * @property roe Double?
     * @property roeLevel StockConstitutionLevel
     */
    sealed class Normal(
        override val stockId: String,
        open val score: Double,
        open val scoreLevel: StockConstitutionScore,

        open val marketTiming: Int,
        open val marketTimingLevel: StockConstitutionLevel,

        open val companySize: Double?,
        open val companySizeLevel: StockConstitutionLevel,

        open val interest: Int?,
        open val interestLevel: StockConstitutionLevel,

        open val corporateHolding: Double?,
        open val corporateHoldingLevel: StockConstitutionLevel,

        open val roe: Double?,
        open val roeLevel: StockConstitutionLevel
    ) : StockConstitution(stockId) {
        /**
         * 金融股（沒有毛利率和財務結構）
         *
         * @property score Double
         * @property scoreLevel StockConstitutionScore
         * @property marketTiming Int
         * @property marketTimingLevel StockConstitutionLevel
         * @property companySize Double?
         * @property companySizeLevel StockConstitutionLevel
         * @property interest Int?
         * @property interestLevel StockConstitutionLevel
         * @property corporateHolding Double?
         * @property corporateHoldingLevel StockConstitutionLevel
         * @property roe Double?
         * @property roeLevel StockConstitutionLevel
         */
        data class Financial(
            override val stockId: String,
            override val score: Double,
            override val scoreLevel: StockConstitutionScore,

            override val marketTiming: Int,
            override val marketTimingLevel: StockConstitutionLevel,

            override val companySize: Double?,
            override val companySizeLevel: StockConstitutionLevel,

            override val interest: Int?,
            override val interestLevel: StockConstitutionLevel,

            override val corporateHolding: Double?,
            override val corporateHoldingLevel: StockConstitutionLevel,

            override val roe: Double?,
            override val roeLevel: StockConstitutionLevel
        ): Normal(
            stockId = stockId,
            score = score,
            scoreLevel = scoreLevel,
            marketTiming = marketTiming,
            marketTimingLevel = marketTimingLevel,
            companySize = companySize,
            companySizeLevel = companySizeLevel,
            interest = interest,
            interestLevel = interestLevel,
            corporateHolding = corporateHolding,
            corporateHoldingLevel = corporateHoldingLevel,
            roe = roe,
            roeLevel = roeLevel
        )
        /**
         * 正常股票
         *
         * @property score Double
         * @property scoreLevel StockConstitutionScore
         * @property marketTiming Int
         * @property marketTimingLevel StockConstitutionLevel
         * @property companySize Double?
         * @property companySizeLevel StockConstitutionLevel
         * @property interest Int?
         * @property interestLevel StockConstitutionLevel
         * @property corporateHolding Double?
         * @property corporateHoldingLevel StockConstitutionLevel
         * @property roe Double?
         * @property roeLevel StockConstitutionLevel
         * @property grossMargin Double? // 毛利率
         * @property grossMarginLevel StockConstitutionLevel
         * @property debtRate Double? // 財務結構（負債比）
         * @property debtRateLevel StockConstitutionLevel
         */
        data class Stock(
            override val stockId: String,
            override val score: Double,
            override val scoreLevel: StockConstitutionScore,

            override val marketTiming: Int,
            override val marketTimingLevel: StockConstitutionLevel,

            override val companySize: Double?,
            override val companySizeLevel: StockConstitutionLevel,

            override val interest: Int?,
            override val interestLevel: StockConstitutionLevel,

            override val corporateHolding: Double?,
            override val corporateHoldingLevel: StockConstitutionLevel,

            override val roe: Double?,
            override val roeLevel: StockConstitutionLevel,

            val grossMargin: Double?,
            val grossMarginLevel: StockConstitutionLevel,
            val debtRate: Double?,
            val debtRateLevel: StockConstitutionLevel
        ): Normal(
            stockId = stockId,
            score = score,
            scoreLevel = scoreLevel,
            marketTiming = marketTiming,
            marketTimingLevel = marketTimingLevel,
            companySize = companySize,
            companySizeLevel = companySizeLevel,
            interest = interest,
            interestLevel = interestLevel,
            corporateHolding = corporateHolding,
            corporateHoldingLevel = corporateHoldingLevel,
            roe = roe,
            roeLevel = roeLevel
        )
    }
    /**
     * ETF 基金
     *
     * @property stockId String // ETF 的話沒有其他指標
     */
    data class ETF(override val stockId: String): StockConstitution(stockId)
}
