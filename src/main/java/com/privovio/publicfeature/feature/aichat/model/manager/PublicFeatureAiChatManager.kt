/*
 * Exposes the activity result contracts the AI chat feature can launch; each one is nullable, so
 * callers must handle a missing contract.
 */
package com.privovio.publicfeature.feature.aichat.model.manager

import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatBillingDialogContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatImportInventoryContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatStockPageContract

interface PublicFeatureAiChatManager {

    /**
     * This has no default getter, so every implementer must supply it, even if only as null.
     */
    val stockPageContract: AiChatStockPageContract?

    val billingDialogContract: AiChatBillingDialogContract?
        get() = null

    val importInventoryContract: AiChatImportInventoryContract?
        get() = null
}
