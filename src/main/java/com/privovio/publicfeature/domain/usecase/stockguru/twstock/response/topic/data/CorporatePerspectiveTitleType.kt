/*
 * Maps each corporate-perspective section constant to the fixed title string exposed through its
 * title property.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.response.topic.data

/**
 * 企業觀點各區塊的標題
 */
enum class CorporatePerspectiveTitleType(val title: String) {
    FinancialForecast("最新財務預估"),

    LegalPersonPoint("法人觀點"),

    PotentialUpSide("潛在利多"),

    PotentialDownSide("潛在利空"),

    ReportSummary("報告重點整理")
}
