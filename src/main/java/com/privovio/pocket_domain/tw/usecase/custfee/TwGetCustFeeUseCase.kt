/*
 * Looks up the user's fee rate on the compute dispatcher: it reads the access token, queries the
 * fee repository for all-electronic, general-listed tickets, and returns only the rate string.
 */
package com.privovio.pocket_domain.tw.usecase.custfee

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.repository.custfee.CustFeeRepository
import com.privovio.pocket_domain.common.repository.custfee.data.SourceInfoType
import com.privovio.pocket_domain.common.repository.custfee.data.TicketKindType
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import kotlinx.coroutines.withContext

class TwGetCustFeeUseCase(
    private val userRepository: TwPocketUserRepository,
    private val custFeeRepository: CustFeeRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {
    /*手續費率*/
    data class Response(val feeRate: String)

    suspend operator fun invoke(): Result<Response> = withContext(dispatcher.compute()){
        return@withContext try {
            // A failure reading the token is caught below and returned as a failed Result.
            val accessToken: String =
                userRepository.accessToken
            // getOrThrow rethrows a failed repository Result, so it lands in the same catch as
            // token errors.
            val res = custFeeRepository.getCustFee(
                accessToken = accessToken,
                sourceInfo = SourceInfoType.ALL_ELECTRONIC.value,
                ticketKind = TicketKindType.GENERAL_LISTED.value
            ).getOrThrow()
            Result.success(
                Response(feeRate = res.feeRate)
            )
        } catch (ex: Throwable) {
            // Any Throwable, Errors included, becomes a failed Result.
            Result.failure(ex)
        }
    }
}
