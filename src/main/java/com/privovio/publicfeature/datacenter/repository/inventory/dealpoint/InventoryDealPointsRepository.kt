package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint

import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.add.RepoAddDealPointRequest
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.delete.RepoDeleteDealPointRequest
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetAllDealPointsRequest
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetDealPointsResponse
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetTargetDealPointsRequest
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.update.RepoUpdateDealPointRequest

/**
 * 控制買賣點的倉儲層
 */
interface InventoryDealPointsRepository {
    /**
     * 新增買賣點位
     */
    suspend fun addDealPoint(request: RepoAddDealPointRequest): Result<Unit>

    /**
     * 修改買賣點位
     */
    suspend fun updateDealPoint(request: RepoUpdateDealPointRequest): Result<Unit>

    /**
     * 刪除買賣點位
     */
    suspend fun deleteDealPoint(request: RepoDeleteDealPointRequest): Result<Unit>

    /**
     * 取得單一股票所有的點位
     */
    suspend fun getAllDealPoints(request: RepoGetAllDealPointsRequest): Result<RepoGetDealPointsResponse>

    /**
     * 取得某一個點位
     */
    suspend fun getTargetDealPoint(request: RepoGetTargetDealPointsRequest): Result<RepoGetDealPointsResponse>
}
