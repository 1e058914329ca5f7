package com.privovio.publicfeature.datacenter.repository.dtno.dtno148482873.data

/**
 * 本產品[date]時點已融資維持比率為[financingKeepRate]。
 * @property date 日期
 * @property financingKeepRate 已融資維持比率
 */
data class Dtno148482873(
    val date: String,
    val financingKeepRate: Double?
)
