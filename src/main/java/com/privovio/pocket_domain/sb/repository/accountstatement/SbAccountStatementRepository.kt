/*
 * Declares a suspending contract for fetching a broker's account statements matching a request's
 * filters.
 */
package com.privovio.pocket_domain.sb.repository.accountstatement

import com.privovio.pocket_domain.sb.repository.accountstatement.getall.data.SbRepoGetAllAccountStatementReq
import com.privovio.pocket_domain.sb.repository.accountstatement.getall.data.SbRepoGetAllAccountStatementRes

/**
 * 券商:對帳單
 */
interface SbAccountStatementRepository {
    /**
     * Call from a coroutine; unwrap the Result to get the response.
     */
    suspend fun getAll(request: SbRepoGetAllAccountStatementReq): Result<SbRepoGetAllAccountStatementRes>
}
