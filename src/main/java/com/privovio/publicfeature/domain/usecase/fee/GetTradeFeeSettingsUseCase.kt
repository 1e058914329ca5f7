/*
 * Fetches a broker's current trade fee settings from the fee repository and maps them to the
 * domain model. The work runs on the compute dispatcher, and the outcome is returned as a Result
 * instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.fee

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.fee.FeeRepository
import com.privovio.publicfeature.domain.usecase.fee.data.TradeFeeSettings
import com.privovio.publicfeature.domain.usecase.fee.data.toDomain
import kotlinx.coroutines.withContext

class GetTradeFeeSettingsUseCase(
    private val feeRepository: FeeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                with(request) {
                    Response(
                        settings = feeRepository.getTradeFeeSettings(brokerId).getOrThrow().toDomain()
                    )
                }
            }
        }
    }

    data class Request(
        val brokerId: String
    )

    data class Response(
        val settings: TradeFeeSettings
    )

}
