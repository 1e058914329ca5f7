package com.privovio.publicfeature.feature.cmreach.model.device

/**
 * CMReach 裝置 ID 提供者介面
 */
interface CmReachDeviceIdProvider {
    /**
     * 取得裝置唯一識別碼
     *
     * @return 裝置 ID，失敗時回傳 null
     */
    suspend fun getDeviceIdOrNull(): String?
}
