/*
 * Declares the contract for fetching an account statement remotely as a suspend call that reports
 * success or failure through a Result instead of throwing.
 */
package com.privovio.pocket_data.sb.repository.accountstatement.remote

import com.privovio.pocket_data.sb.repository.accountstatement.remote.getaccountstatement.data.SbGetAccountStatementReq
import com.privovio.pocket_data.sb.repository.accountstatement.remote.getaccountstatement.data.SbGetAccountStatementRes

interface SbAccountStatementRemoteDataSource {

    /**
     * 取得帳戶對帳單
     *
     * @param request API request
     */
    suspend fun getAccountStatement(request: SbGetAccountStatementReq): Result<SbGetAccountStatementRes>
}
