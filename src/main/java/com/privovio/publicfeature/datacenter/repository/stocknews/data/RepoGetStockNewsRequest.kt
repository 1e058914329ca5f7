/*
 * Page request for a stock's news; limit defaults to 20, cursor to null.
 */
package com.privovio.publicfeature.datacenter.repository.stocknews.data

data class RepoGetStockNewsRequest(
    val stockId: String,
    val limit: Int = 20,
    val cursor: Long? = null,
)
