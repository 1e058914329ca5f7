/*
 * Declares the contract for loading AI-generated information for a stock and type, and for reading
 * when that information was last output; both calls report failure through Result instead of
 * throwing.
 */
package com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist

import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRequest
import com.privovio.publicfeature.datacenter.repository.aistockinformation.aistockinformationlist.data.RepoAiStockInformationRes

interface AiStockInformationRepository {

    suspend fun getData(param: RepoAiStockInformationRequest): Result<RepoAiStockInformationRes>

    suspend fun getOutputTime(request: RepoAiStockInformationRequest): Result<Long>

}
