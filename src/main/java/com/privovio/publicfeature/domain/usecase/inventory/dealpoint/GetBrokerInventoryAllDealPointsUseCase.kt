/*
 * Fetches all deal point records for a set of broker data by turning a use-case request into a
 * repository request and mapping the repository result back into use-case models. invoke switches
 * to the compute dispatcher, builds RepoGetAllDealPointsRequest with a fixed country, calls
 * getAllDealPoints and wraps the mapped list in a Response. Exceptions from the conversions or the
 * repository call come back as a failed Result instead of being thrown. Request and Response only
 * carry data into and out of invoke.
 */
package com.privovio.publicfeature.domain.usecase.inventory.dealpoint

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.InventoryDealPointsRepository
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
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetAllDealPointsRequest
import kotlinx.coroutines.withContext

/**
 * 取得券商經紀商所有分點資料使用案例。
 *
 * 提供 UseCase 來獲取指定券商經紀商的所有分點資料。
 * 支援排序和分頁查詢等功能。
 *
 * @property dispatcherProvider 協程調度器提供者，用於指定協程執行的調度器。
 * 預設為 Default 調度器。
 * @property inventoryDealPointsRepository Inventory Deal Points Repository，用於與數據源通信。
 *
 */
class GetBrokerInventoryAllDealPointsUseCase(
    private val inventoryDealPointsRepository: InventoryDealPointsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * Every call uses this country, so callers cannot query another market through this use
         * case.
         */
        private val country = Country.TW
    }

    /**
     * 執行指定請求的操作。
     *
     * 透過指定的參數，向 InventoryDealPointsRepository 發送請求，已取得所有分點資料。
     *
     * @param request 包含券商經紀商資料、股票操作、交易序號、數量和排序型別的請求物件。
     * @return 包含執行結果的 Result 物件，如果執行失敗則為包含例外的失敗結果。
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // Covers the conversions as well as the repository call, so a failed mapping also becomes
        // a failed Result.
        runCatching {
            val repoCountry = country.toRepoCountry()
            // Keeps the caller's order, and an empty list stays empty, since map converts each
            // element one to one.
            val stockActions = request.stockActions.map { it.toRepoAction() }
            val dealPointBrokerDataList =
                request.brokerDataList.map { it.toRepoBrokerData() }
            val repoSortedType = request.sortedType.toRepoSortedType()
            // defaultDealNo and count go to the repository as given, with no range checks here.
            val repoRequest = RepoGetAllDealPointsRequest(
                country = repoCountry,
                brokerData = dealPointBrokerDataList,
                stockActions = stockActions,
                defaultDealNo = request.defaultDealNo,
                count = request.count,
                sortedType = repoSortedType
            )

            // getOrThrow rethrows a repository failure, and the surrounding runCatching turns it
            // back into a failed Result that carries the same exception.
            inventoryDealPointsRepository.getAllDealPoints(
                request = repoRequest
            ).getOrThrow().dealPointList.map { it.toUseCaseDealPoint() }.let {
                // An empty list from the repository yields a successful Response with an empty
                // dealPointList, not a failure.
                Response(dealPointList = it)
            }
        }
    }

    /**
     * 用於 UseCase 的請求參數。
     *
     * @property brokerDataList 用於指定查詢資料的編號和事件編號列表。
     * @property stockActions 指定需要查詢的進出方向。
     * @property defaultDealNo 指定需要回傳筆數的時間戳記。
     * @property count 指定需要回傳的筆數。
     * @property sortedType 指定排序方式。
     *
     * @see [DealPointBrokerData]
     * @see [DealPointStockAction]
     * @see [DealPointSortedType]
     */
    data class Request(
        val brokerDataList: List<DealPointBrokerData>,
        val stockActions: List<DealPointStockAction>,
        val defaultDealNo: Int,
        val count: Int,
        val sortedType: DealPointSortedType
    )

    /**
     * UseCase 回傳的結果。
     *
     * @property dealPointList 分點資料列表。
     *
     * @see [BrokerInventoryDealPoint]
     */
    data class Response(
        val dealPointList: List<BrokerInventoryDealPoint>
    )
}
