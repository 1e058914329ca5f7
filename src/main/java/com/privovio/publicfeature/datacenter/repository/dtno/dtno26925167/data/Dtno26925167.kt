package com.privovio.publicfeature.datacenter.repository.dtno.dtno26925167.data

import java.util.Calendar

/**
 * 資料
 * @param date（日期）
 * @param exrightDate（除權日）
 * @param shareDividend（股票股利(元/股)）
 * @param exrightReferencePrice（除權參考價(元)）
 * @param fillRightDays（填息天數）
 * @param stockIssuanceDate（現金增資公告日）
 */
data class Dtno26925167(
    val date: Calendar,
    val exrightDate: Calendar?,
    val shareDividend: Double?,
    val exrightReferencePrice: Double?,
    val fillRightDays: Int?,
    val stockIssuanceDate: Calendar?
)
