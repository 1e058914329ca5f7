/*
 * Fetches a customer fee rate through PocketWeb and turns it into a domain RepoGetCustFeeRes that
 * keeps only feeRate. The call runs on the provider's compute dispatcher, and any failure comes
 * back as a failed Result.
 */
package com.privovio.pocket_data.common.repository.custfee

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.httpservice.web.PocketWeb
import com.privovio.pocket_domain.common.repository.custfee.CustFeeRepository
import com.privovio.pocket_domain.common.repository.custfee.data.RepoGetCustFeeRes
import kotlinx.coroutines.withContext

class CustFeeRepositoryImpl(
    private val pocketWeb: PocketWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CustFeeRepository {
    override suspend fun getCustFee(
        accessToken: String,
        sourceInfo: String,
        ticketKind: String
    ): Result<RepoGetCustFeeRes> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow throws on a failed web Result, and runCatching turns that exception into
            // Result.failure.
            runCatching {
                val res = pocketWeb.getCustFee(
                    accessToken = accessToken,
                    sourceInfo = sourceInfo,
                    ticketKind = ticketKind
                ).getOrThrow()
                RepoGetCustFeeRes(
                    feeRate = res.feeRate
                )
            }
        }
    }
}
