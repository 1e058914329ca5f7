package com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody

/**
 * The [count] most popular stocks of the market [marketType].
 */
data class GetPopularStocksParam(
    val count: Int,
    val marketType: Int
)
