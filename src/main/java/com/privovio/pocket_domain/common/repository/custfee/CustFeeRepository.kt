/*
 * Looks up a fee rate using an access token plus source and ticket-kind strings, wrapped in
 * Result.
 */
package com.privovio.pocket_domain.common.repository.custfee

import com.privovio.pocket_domain.common.repository.custfee.data.RepoGetCustFeeRes

interface CustFeeRepository {

    suspend fun getCustFee(
        accessToken: String,
        sourceInfo: String,
        ticketKind: String
    ): Result<RepoGetCustFeeRes>
}
