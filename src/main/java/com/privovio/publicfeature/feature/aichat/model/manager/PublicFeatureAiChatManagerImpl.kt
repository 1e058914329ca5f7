/*
 * Builds a PublicFeatureAiChatManager holding three optional contracts. It can be created directly
 * through the constructor, or through a mutable Builder whose fields are copied into the manager
 * when build runs.
 */
package com.privovio.publicfeature.feature.aichat.model.manager

import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatBillingDialogContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatImportInventoryContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatStockPageContract

class PublicFeatureAiChatManagerImpl(
    override val stockPageContract: AiChatStockPageContract?,
    override val billingDialogContract: AiChatBillingDialogContract?,
    override val importInventoryContract: AiChatImportInventoryContract?,
) : PublicFeatureAiChatManager {

    /**
     * Reads the builder's fields once, so assigning new contracts to the builder afterwards does
     * not change this manager.
     */
    constructor(builder: Builder) : this(
        builder.stockPageContract,
        builder.billingDialogContract,
        builder.importInventoryContract,
    )

    class Builder {
        var billingDialogContract: AiChatBillingDialogContract? = null
        var importInventoryContract: AiChatImportInventoryContract? = null
        var stockPageContract: AiChatStockPageContract? = null

        fun build(): PublicFeatureAiChatManager {
            return PublicFeatureAiChatManagerImpl(this)
        }

        companion object {
            /**
             * Runs the block on a fresh Builder, so any contract the block leaves unset stays null
             * in the manager it returns.
             */
            fun build(block: Builder.() -> Unit): PublicFeatureAiChatManager {
                val builder = Builder()
                builder.block()
                return builder.build()
            }
        }
    }
}
