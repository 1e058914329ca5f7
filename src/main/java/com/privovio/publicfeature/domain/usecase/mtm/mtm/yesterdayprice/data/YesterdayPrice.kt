package com.privovio.publicfeature.domain.usecase.mtm.mtm.yesterdayprice.data

/**
 * 昨日收盤價資訊
 */
data class YesterdayPrice(
    val code: String,
    val name: String,
    val closePrice: String
)
