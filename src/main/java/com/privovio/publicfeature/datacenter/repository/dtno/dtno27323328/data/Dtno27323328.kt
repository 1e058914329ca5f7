/*
 * Holds one dated row of main-force, foreign-investor and investment-trust net buy/sell,
 * financing, and Bollinger band top, average and bottom values, each nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27323328.data

import java.util.Calendar

data class Dtno27323328(
    val date: Calendar,
    val mainForce: Double?, // 主力買賣超
    val foreignInvestors: Double?, // 外資買賣超
    val investmentTrust: Double?, // 投信買賣超
    val financing: Double?, // 融資
    val bollingerBandTop: Double?, // 上軌
    val bollingerBandAverage: Double?, // 平均線
    val bollingerBandBottom: Double? // 下軌
)
