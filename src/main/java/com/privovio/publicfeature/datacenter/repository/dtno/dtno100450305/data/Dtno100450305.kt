/*
 * Holds one stock's identity, two-level classification, dividend label, numeric performance
 * figures and introduction text as a single immutable value. As a data class, its equality,
 * hashCode, toString and copy are built from all sixteen constructor properties.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100450305.data

/**
 * All nine Double fields are nullable, so any reader must handle a missing figure. The seven
 * String fields cannot be null, including the dividend flag, which is held as a String rather than
 * a Boolean.
 */
data class Dtno100450305(
        /**
         * 股票代號
         */
        val stockId: String,
        /**
         * 股票名稱
         */
        val stockName: String,
        /**
         * 分類一
         */
        val classificationFirstLevel: String,
        /**
         * 分類二
         */
        val classificationSecondLevel: String,
        /**
         * 配息標籤
         */
        val dividendLabel: String,
        /**
         * 現金殖利率
         */
        val cashDividendYield: Double?,
        /**
         * 近一個月回報率
         */
        val returnRateInThePastMonth: Double?,
        /**
         * 近一年年化報酬率
         */
        val annualizedRateOfReturnInThePastYear: Double?,
        /**
         * 近一年波動率
         */
        val historicalVolatilityInThePastYear: Double?,
        /**
         * 近一年偏離度
         */
        val deviationInThePastYear: Double?,
        /**
         * 折溢率
         */
        val premiumDiscount: Double?,
        /**
         * 基金規模
         */
        val fundSize: Double?,
        /**
         * 最近一個交易日收盤價
         */
        val recentDaySClosingPrice: Double?,
        /**
         * 近一年收盤價
         */
        val closingPriceInTheLastYear: Double?,
        /**
         * 是否配息
         */
        val whetherToPayDividends: String,
        /**
         * 介紹內容
         */
        val introduction: String,
)
