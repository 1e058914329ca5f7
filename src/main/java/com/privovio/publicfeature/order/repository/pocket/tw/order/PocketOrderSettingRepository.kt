package com.privovio.publicfeature.order.repository.pocket.tw.order

import com.privovio.publicfeature.order.repository.pocket.tw.order.data.RepoPocketOrderMode

/**
 * Pocket 下單設定倉庫
 */
interface PocketOrderSettingRepository {
    /**
     * 取得上次的下單模式
     * @return Result<RepoPocketOrderMode> 上次的下單模式
     */
    suspend fun getLastOrderMode(): Result<RepoPocketOrderMode>

    /**
     * 設定上次的下單模式
     * @param mode RepoPocketOrderMode 下單模式
     */
    suspend fun setLastOrderMode(mode: RepoPocketOrderMode)
}
