/*
 * Shows or hides the credit-trade notice directly from the caller's flag, not from a state flow.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import androidx.core.view.isVisible

internal fun PocketRegularOrderFragment.showCreditTradeNotify(visible: Boolean) {
    binding.credittradeNotifyContainerConstraintLayout.isVisible = visible
}
