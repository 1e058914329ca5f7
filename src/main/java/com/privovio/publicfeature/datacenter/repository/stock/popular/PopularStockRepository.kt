/*
 * Declares one suspending lookup of popular stocks, returning a Result that holds either the list
 * or the failure.
 */
package com.privovio.publicfeature.datacenter.repository.stock.popular

import com.privovio.publicfeature.datacenter.repository.stock.popular.data.RepoGetPopularStockRequest
import com.privovio.publicfeature.datacenter.repository.stock.popular.data.RepoPopularStock

public interface PopularStockRepository {
    public suspend fun getPopularStocks(
        request: RepoGetPopularStockRequest
    ): Result<List<RepoPopularStock>>
}
