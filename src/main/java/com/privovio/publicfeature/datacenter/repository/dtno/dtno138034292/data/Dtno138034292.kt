package com.privovio.publicfeature.datacenter.repository.dtno.dtno138034292.data

/**
 * DTNO 138034292 商品近日 ETF 主動投資專用欄位
 * @param date 日期
 * @param activeEtfHoldingCount ETF主動投資(總)
 */
data class Dtno138034292(
    val date: String,
    val activeEtfHoldingCount: Long?
)
