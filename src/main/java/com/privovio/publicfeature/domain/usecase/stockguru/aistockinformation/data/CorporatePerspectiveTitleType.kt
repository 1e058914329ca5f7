package com.privovio.publicfeature.domain.usecase.stockguru.aistockinformation.data

/**
 * 法人觀點主題類型
 * @property title 主題標題
 */
enum class CorporatePerspectiveTitleType(
    val title: String
) {
    /**
     * 最新財務預估
     */
    FinancialForecast("最新財務預估"),

    /**
     * 法人觀點
     */
    LegalPersonPoint("法人觀點"),

    /**
     * 潛在利多
     */
    PotentialUpSide("潛在利多"),

    /**
     * 潛在利空
     */
    PotentialDownSide("潛在利空"),

    /**
     * 報告重點整理
     */
    ReportSummary("報告重點整理")
}
