/*
 * Creates the purchase manager, which holds one listener for purchase detail events. The listener
 * comes either straight from the constructor or from a Builder whose field starts as a default
 * listener. The companion build runs a configuration block on a fresh Builder and then builds the
 * manager from it.
 */
package com.privovio.publicfeature.feature.purchase.application.model.manager

import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.listener.DefaultPurchaseDetailListener
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.listener.PurchaseDetailListener

internal class PublicFeaturePurchaseManagerImpl(
    override val purchaseDetailListener: PurchaseDetailListener
) : PublicFeaturePurchaseManager {

    /**
     * Reads the builder's listener once, so setting a new listener on the builder afterwards
     * leaves this manager unchanged.
     */
    constructor(builder: Builder) : this(builder.purchaseDetailListener)

    internal class Builder {
        /**
         * 購買相關監聽設定
         */
        var purchaseDetailListener : PurchaseDetailListener = DefaultPurchaseDetailListener()

        fun build(): PublicFeaturePurchaseManager = PublicFeaturePurchaseManagerImpl(this)

        internal companion object {
            /**
             * 使用関数建立
             *
             * @param block Apply the configuration to [Builder] before calling [build]
             * @return [PublicFeaturePurchaseManager]
             */
            fun build(block : Builder.() -> Unit): PublicFeaturePurchaseManager {
                return Builder()
                    .apply(block)
                    .build()
            }
        }
    }
}
