package com.privovio.publicfeature.datacenter.repository.purchasealertv4

import com.privovio.publicfeature.datacenter.repository.purchasealertv4.data.RepoPurchaseAlertV4Setting

/**
 * 升級 V4 Repository
 */
interface PurchaseAlertV4Repository {

    /**
     * 取得升級 V4 狀態
     *
     * @return 升級 V4 狀態
     */
    suspend fun getSetting(): Result<RepoPurchaseAlertV4Setting?>
}
