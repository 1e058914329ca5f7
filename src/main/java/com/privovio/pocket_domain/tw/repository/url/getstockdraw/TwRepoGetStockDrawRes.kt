package com.privovio.pocket_domain.tw.repository.url.getstockdraw

/**
 * The stock-draw page's address.
 */
data class TwRepoGetStockDrawRes(val url: String)
