/*
 * Declares a stock search by keyword and market types that returns the matching stocks, or a
 * failure, in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.stock.search

import com.privovio.publicfeature.datacenter.repository.stock.search.data.RepoSearchStockReq
import com.privovio.publicfeature.datacenter.repository.stock.search.data.RepoSearchStockRes

interface SearchStockRepository {

    suspend fun search(request: RepoSearchStockReq): Result<List<RepoSearchStockRes>>
}
