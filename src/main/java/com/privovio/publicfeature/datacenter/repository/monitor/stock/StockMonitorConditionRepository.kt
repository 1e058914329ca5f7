package com.privovio.publicfeature.datacenter.repository.monitor.stock

import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.delete.RepoDeleteStockMonitorConditionRequest
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.get.RepoStockMonitorConditionRes
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.insert.RepoInsertStockMonitorConditionRequest
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.pushsetting.RepoUpdateMonitorConditionPushSettingRequest
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.update.RepoUpdateStockMonitorConditionRequest

import kotlin.Result
import kotlin.Unit

/**
 * 個股異動條件
 */
internal interface StockMonitorConditionRepository {
    /**
     * 新增個股異動條件
     *
     * @param request [RepoInsertStockMonitorConditionRequest]
     * @return Result.Success [Unit]
     * @return Result.Error [Unit]
     */
    suspend fun insertMonitorConditions(
        request: RepoInsertStockMonitorConditionRequest
    ): Result<Unit>

    /**
     * 更新個股異動條件
     *
     * @param request [RepoUpdateStockMonitorConditionRequest]
     * @return Result.Success [Unit]
     * @return Result.Error [Unit]
     */
    suspend fun updateMonitorConditions(
        request: RepoUpdateStockMonitorConditionRequest
    ): Result<Unit>

    /**
     * 刪除個股異動條件
     *
     * @param request [RepoDeleteStockMonitorConditionRequest]
     * @return Result.Success [Unit]
     * @return Result.Error [Unit]
     */
    suspend fun deleteMonitorConditions(
        request: RepoDeleteStockMonitorConditionRequest
    ): Result<Unit>

    /**
     * 取得所有個股異動條件
     *
     * @return Result.Success [RepoStockMonitorConditionRes]
     * @return Result.Error [Unit]
     */
    suspend fun getAllMonitorConditions(): Result<RepoStockMonitorConditionRes>

    /**
     * 取得指定商品的個股異動條件
     *
     * @param commKey 商品key
     * @return Result.Success [RepoStockMonitorConditionRes]
     * @return Result.Error [Unit]
     */
    suspend fun getMonitorConditionsByCommodityId(
        commKey: String
    ): Result<RepoStockMonitorConditionRes>

    /**
     * 更新個股推播設定
     *
     * @param request [RepoUpdateMonitorConditionPushSettingRequest]
     * @return Result.Success [Unit]
     * @return Result.Error [Unit]
     */
    suspend fun updateMonitorConditionPushSetting(
        request: RepoUpdateMonitorConditionPushSettingRequest
    ): Result<Unit>
}
