/*
 * Immutable data for the flash-order delete-delegate dialog, covering one commodity and trade
 * type.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TradeType

/**
 * totalCanDeleteVolume is set separately: nothing here ties it to the sum of the items'
 * canDeleteVolume.
 */
data class PocketFlashOrderDeleteDelegateDialogData(
    val commodity: Commodity,
    val tradeType: TradeType,
    val delegateItems: List<PocketFlashOrderDeleteDelegateItem>,
    val totalCanDeleteVolume: Long,
)
