/*
 * Declares a suspending lookup of an account statement that takes a request object and returns the
 * response or a failure wrapped in Kotlin's Result.
 */
package com.privovio.pocket_domain.tw.repository.statement

import com.privovio.pocket_domain.tw.repository.statement.getaccountstatement.data.TwRepoGetAccountStatementReq
import com.privovio.pocket_domain.tw.repository.statement.getaccountstatement.data.TwRepoGetAccountStatementRes

interface TwStatementRepository {

    /**
     * 取得帳戶實現損益
     *
     * @param request [TwRepoGetAccountStatementReq]
     */
    suspend fun getAccountStatement(request: TwRepoGetAccountStatementReq): Result<TwRepoGetAccountStatementRes>
}
