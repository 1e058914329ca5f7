package com.privovio.publicfeature.datacenter.repository.dtno.dtno4363423.data

import java.util.Calendar

/**
 * @param date 交易日期.
 * @param mainForce 主力買賣超(期貨).
 * @param foreignInvestors 外資買賣超(期貨).
 * @param investmentTrust 投信買賣超(期貨).
 * @param financing 融資連增3日(現貨).
 * @param bollingerBandTop 布林通道上緣.
 * @param bollingerBandAverage 布林通道中軸.
 * @param bollingerBandBottom 布林通道下緣.
 */
data class Dtno4363423 (
    val date: Calendar,
    val mainForce: Double?,
    val foreignInvestors: Double?,
    val investmentTrust: Double?,
    val financing: Double?,
    val bollingerBandTop: Double?,
    val bollingerBandAverage: Double?,
    val bollingerBandBottom: Double?
)
