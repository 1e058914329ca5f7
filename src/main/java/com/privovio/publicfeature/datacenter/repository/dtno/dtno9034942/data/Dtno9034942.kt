package com.privovio.publicfeature.datacenter.repository.dtno.dtno9034942.data

import java.util.Calendar

/**
 * @param date 資料日期
 * @param fundId 基金代碼
 * @param shareHolding	持股張數
 * @param shareHoldingPercentage 持股比例率
 */
data class Dtno9034942(
    val date: Calendar,
    val fundId: String,
    val shareHolding: Double,
    val shareHoldingPercentage: Double
)
