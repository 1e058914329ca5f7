package com.privovio.publicfeature.domain.usecase.inventory.dealpoint

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.InventoryDealPointsRepository
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.delete.RepoDeleteDealPointRequest
import com.privovio.publicfeature.domain.usecase.inventory.data.Country
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoCountry
import kotlinx.coroutines.withContext

/**
 * 刪除一筆券商庫存取得點
 */
class DeleteBrokerInventoryDealPointUseCase(
    private val inventoryDealPointsRepository: InventoryDealPointsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Carries only the deal number, because the country is fixed by the companion object rather
     * than chosen by callers.
     */
    data class Request(
        val dealNo: Long
    )

    /**
     * Runs on the compute dispatcher and returns any exception raised inside the block as a failed
     * Result instead of throwing it.
     */
    suspend operator fun invoke(request: Request): Result<Unit> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val repoRequest = RepoDeleteDealPointRequest(
                    country = country.toRepoCountry(),
                    dealNo = request.dealNo
                )
                // getOrThrow turns a failed repository Result into an exception, so runCatching
                // reports it as this call's failure.
                inventoryDealPointsRepository.deleteDealPoint(repoRequest).getOrThrow()
            }
        }

    companion object {
        /**
         * Every delete request built here is sent with the TW country.
         */
        private val country = Country.TW
    }
}
