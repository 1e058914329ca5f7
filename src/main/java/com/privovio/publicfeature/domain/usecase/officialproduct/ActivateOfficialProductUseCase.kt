/*
 * Activates an official product from a key-gen code and reports which kind of product it is.
 * invoke switches to the compute dispatcher, calls the repository, unwraps its Result with
 * getOrThrow, and maps the repository product type to the domain OfficialProductType. Any
 * exception from these steps returns as a failed Result instead of being thrown to the caller.
 */
package com.privovio.publicfeature.domain.usecase.officialproduct

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.officialproduct.OfficialProductRepository
import com.privovio.publicfeature.domain.usecase.officialproduct.data.OfficialProductType
import com.privovio.publicfeature.domain.usecase.officialproduct.data.toOfficialProductType
import kotlinx.coroutines.withContext

class ActivateOfficialProductUseCase(
    private val officialProductRepository: OfficialProductRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val keyGenCode: String
    )

    /**
     * 開通認領商品
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val result = officialProductRepository.activateOfficialProduct(
                    request.keyGenCode
                ).getOrThrow()
                // functionId is passed through unchanged and may be null.
                Response(result.productType.toOfficialProductType(), result.functionId)
            }
        }
    }

    data class Response(
        val productType: OfficialProductType,
        val functionId: Int?
    )
}
