package com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite

import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.data.RepoIndexCompositeStockRequest
import com.privovio.publicfeature.datacenter.repository.additionalinformation.indexcomposite.data.RepoIndexCompositeStockRes

/**
 * index composite stock
 */
interface IndexCompositeStockRepository {

    /**
     * 取得指數類股成分股
     * @param request request body
     */
    suspend fun getData_gIAlu_s(request: RepoIndexCompositeStockRequest): Result<RepoIndexCompositeStockRes>
}
