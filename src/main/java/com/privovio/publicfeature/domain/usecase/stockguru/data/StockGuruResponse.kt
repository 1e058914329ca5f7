/*
 * Wraps the ordered list of stock advisor messages returned for one request.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data

data class StockGuruResponse(val responseList: List<StockGuruMessage>)
