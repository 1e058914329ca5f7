/*
 * Declares how the purchase alert setting is loaded, with failures returned inside Result instead
 * of thrown.
 */
package com.privovio.publicfeature.datacenter.repository.purchasealertv3

import com.privovio.publicfeature.datacenter.repository.purchasealertv3.data.RepoPurchaseAlertV3Setting

interface PurchaseAlertV3Repository {
    /**
     * 從 remote config 取得付費提示的設定值
     * */
    suspend fun getSetting(): Result<RepoPurchaseAlertV3Setting>
}
