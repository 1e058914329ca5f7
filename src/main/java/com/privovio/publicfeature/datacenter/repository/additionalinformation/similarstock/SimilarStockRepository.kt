/*
 * Declares one suspending lookup of stocks similar to a requested stock, reporting the outcome as
 * a Result rather than by throwing.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock

import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockRequest
import com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data.RepoSimilarStockRes

/**
 * 相似個股
 *
 */
interface SimilarStockRepository {
    suspend fun getData(request: RepoSimilarStockRequest): Result<RepoSimilarStockRes>
}
