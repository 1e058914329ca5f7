/*
 * Describes one stock's profile record, from its name and chairman through valuation ratios to its
 * business items.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.data

/**
 * Every field is a nullable String, so numeric columns such as marketCap, peRatio, dividendYield
 * and roe arrive as text that callers must null-check and parse.
 */
data class Dtno88524546(
    val year: String?,
    val stockId: String?,
    val stockName: String?,
    val stockIntroduction: String?, // 股票簡介
    val marketCap: String?,
    val existingYears: String?,
    val chairMan: String?,
    val businessFocusPoint: String?, // 事業重點
    val industrialStatus: String?, // 產業地位
    val industrialName: String?,
    val peRatio: String?,
    val dividendYield: String?,
    val roe: String?,
    val businessItems: String?, // 業務項目
    val exchangeDividendYield: String?,
    val roe1: String?
)
