package com.privovio.publicfeature.feature.purchase.application.model.manager

import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.listener.PurchaseDetailListener

/**
 * Public feature purchase Manager
 */
interface PublicFeaturePurchaseManager {
    /**
     * 購買詳情監聽事件
     */
    val purchaseDetailListener : PurchaseDetailListener
}
