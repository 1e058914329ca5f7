package com.privovio.publicfeature.datacenter.repository.dtno.dtno65652980.data

/**
 * Every property is nullable and has no default, so each one must be passed to the constructor,
 * and any value may be null. Callers must handle null for every figure, including the prices and
 * ratios. Equality, hashing and copy cover all twenty-three properties.
 */
data class Dtno65652980(
    /**
     * 證券名稱
     */
    val stockName: String?,
    /**
     * 產業
     */
    val industryId: String?,
    /**
     * 產業ABCD
     */
    val industryName: String?,
    /**
     * 產業ABCD Id
     */
    val industryDivisionId: String?,
    /**
     * 產業ABCD名稱
     */
    val industryDivisionName: String?,
    /**
     * 實收股本
     */
    val capitalStock100Million: Double?,
    /**
     * 市值
     */
    val marketValue100Million: Double?,
    /**
     * 上市年
     */
    val listedYear: Int?,
    /**
     * 最高股價 A
     */
    val highestPrice1y: Double?,
    /**
     * 最高股價 B
     */
    val highestPrice3y: Double?,
    /**
     * 最低股價 A
     */
    val lowestPrice1y: Double?,
    /**
     * 最低股價 B
     */
    val lowestPrice3y: Double?,
    /**
     * 均線排列
     */
    val maState: String?,
    /**
     * 本益比
     */
    val peRatio: Double?,
    /**
     * 評估本益比
     */
    val estimatePeRatio: Double?,
    /**
     * PB
     */
    val pbRatio: Double?,
    /**
     * 股東權益報酬率
     */
    val yearlyRoe: Double?,
    /**
     * 殖利率
     */
    val yieldRate: Double?,
    /**
     * 營運範圍
     */
    val businessScope: String?,
    /**
     * 市場ID
     */
    val marketId: String?,
    /**
     * EWMA殖利率
     */
    val ewmaRate: Double?,
    /**
     * EPS
     */
    val eps: Double?,
    /**
     * 股利
     */
    val cashDividend: Double?
)
