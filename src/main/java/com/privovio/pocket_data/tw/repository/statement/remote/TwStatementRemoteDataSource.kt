/*
 * Declares the remote contract that the statement repository calls to fetch account statements.
 */
package com.privovio.pocket_data.tw.repository.statement.remote

import com.privovio.pocket_data.tw.repository.statement.remote.getaccountstatement.data.TwGetAccountStatementReq
import com.privovio.pocket_data.tw.repository.statement.remote.getaccountstatement.data.TwGetAccountStatementRes

interface TwStatementRemoteDataSource {
    /**
     * Reports success or failure through Result and suspends while the request runs.
     */
    suspend fun getAccountStatement(
        request: TwGetAccountStatementReq
    ): Result<TwGetAccountStatementRes>
}
