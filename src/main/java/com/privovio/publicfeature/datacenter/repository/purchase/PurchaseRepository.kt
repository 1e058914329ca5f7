package com.privovio.publicfeature.datacenter.repository.purchase

import com.privovio.publicfeature.datacenter.repository.purchase.data.RepoPurchasePageSettingRes

/**
 * 儲值頁面設定資料
 */
interface PurchaseRepository {

    /**
     * 查詢儲值頁面設定
     */
    suspend fun getPurchaseSetting(): Result<RepoPurchasePageSettingRes>
}
