/*
 * Fetches a stock's target deal points from the inventory deal points repository and converts
 * between use-case and repository types. invoke moves to the compute dispatcher, builds a
 * repository request from the caller's Request plus a fixed country, unwraps the repository result
 * and maps each returned deal point back to a use-case type. The call yields a Result<Response>,
 * so a failed repository result or a conversion error comes back as a failure instead of being
 * thrown.
 */
package com.privovio.publicfeature.domain.usecase.inventory.dealpoint

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.InventoryDealPointsRepository
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetTargetDealPointsRequest
import com.privovio.publicfeature.domain.usecase.inventory.data.Country
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoCountry
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.BrokerInventoryDealPoint
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.BrokerInventoryDealPoint.Companion.toUseCaseDealPoint
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointBrokerData
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointBrokerData.Companion.toRepoBrokerData
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointSortedType
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointSortedType.Companion.toRepoSortedType
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointStockAction
import com.privovio.publicfeature.domain.usecase.inventory.dealpoint.data.DealPointStockAction.Companion.toRepoAction
import kotlinx.coroutines.withContext

class GetBrokerInventoryTargetDealPointsUseCase(
    private val inventoryDealPointsRepository: InventoryDealPointsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Lists are converted element by element in order, so an empty list stays empty. defaultDealNo
     * and count pass through unchecked.
     */
    data class Request(
        val brokerDataList: List<DealPointBrokerData>,
        val stockId: String,
        val stockActions: List<DealPointStockAction>,
        val defaultDealNo: Int,
        val count: Int,
        val sortedType: DealPointSortedType,
    )

    data class Response(
        val dealPointList: List<BrokerInventoryDealPoint>
    )

    /**
     * The parameter is read only while building the repository request, which then takes over the
     * name request.
     */
    suspend operator fun invoke(
        request: Request,
    ) = withContext(dispatcherProvider.compute()) {
        /**
         * Wraps the whole block, so the value returned from withContext is the Result itself.
         */
        runCatching {
            val request = RepoGetTargetDealPointsRequest(
                country = country.toRepoCountry(),
                stockId = request.stockId,
                stockActions = request.stockActions.map { it.toRepoAction() },
                brokerData = request.brokerDataList.map { it.toRepoBrokerData() },
                defaultDealNo = request.defaultDealNo,
                count = request.count,
                sortedType = request.sortedType.toRepoSortedType()
            )
            // A failed repository result is rethrown and captured by runCatching.
            val targetDealPoints =
                inventoryDealPointsRepository.getTargetDealPoint(request = request).getOrThrow()
            // Keeps the repository's order and size, so an empty repository list gives an empty
            // Response.
            val useCaseDealPoints =
                targetDealPoints.dealPointList.map { it.toUseCaseDealPoint() }
            Response(useCaseDealPoints)
        }
    }

    companion object {
        /**
         * Every call uses this one country, and callers cannot choose another.
         */
        private val country = Country.TW
    }
}
