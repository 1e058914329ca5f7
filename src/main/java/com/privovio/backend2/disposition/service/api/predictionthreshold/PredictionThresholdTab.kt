package com.privovio.backend2.disposition.service.api.predictionthreshold

/**
 * 預測觸發門檻的 tab 區分
 */
enum class PredictionThresholdTab(val path: String) {
    /** 注意 */
    ATTENTION("attention"),

    /** 處置 */
    DISPOSITION("disposition"),

    /** 第一款 */
    FIRST_CLAUSE("firstclause")
}
