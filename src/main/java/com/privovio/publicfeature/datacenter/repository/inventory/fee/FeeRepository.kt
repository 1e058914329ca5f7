package com.privovio.publicfeature.datacenter.repository.inventory.fee

import com.privovio.publicfeature.datacenter.repository.inventory.fee.data.TradeFeeSettings

/**
 * 手續費設定 Repository 介面
 */
interface FeeRepository {
    /**
     * 取得預設手續費設定
     *
     * @param brokerId 券商 ID
     * @return 預設的手續費設定
     */
    fun getDefaultTradeFeeSettings(brokerId: String): TradeFeeSettings

    /**
     * 取得會員手續費設定
     *
     * @param brokerId 券商 ID
     * @return 手續費設定或錯誤
     */
    suspend fun getTradeFeeSettings(brokerId: String): Result<TradeFeeSettings>

    /**
     * 更新會員手續費設定
     *
     * @param settings 手續費設定
     * @return 成功或錯誤
     */
    suspend fun updateTradeFeeSettings(settings: TradeFeeSettings): Result<Unit>
}
