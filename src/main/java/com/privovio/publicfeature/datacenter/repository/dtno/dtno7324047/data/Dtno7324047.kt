package com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.data

import java.util.Calendar

/**
 * 三大法人(籌碼分析)
 *
 * @param date 日期
 * @param mainForce 主力買賣超
 * @param foreignInvestors 外資
 * @param investmentTrust 投信
 * @param financing 融資
 * @param bollingerBandTop 布林通道上緣
 * @param bollingerBandAverage 布林通道均線
 * @param bollingerBandBottom 布林通道下緣
 */
data class Dtno7324047(
    val date: Calendar,
    val mainForce: Double?,
    val foreignInvestors: Double?,
    val investmentTrust: Double?,
    val financing: Double?,
    val bollingerBandTop: Double?,
    val bollingerBandAverage: Double?,
    val bollingerBandBottom: Double?
)
