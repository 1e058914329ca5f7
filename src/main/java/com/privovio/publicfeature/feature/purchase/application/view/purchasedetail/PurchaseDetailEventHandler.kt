/*
 * Turns each PurchaseDetailEvent into a one-off UI action. Closed or failed purchases show a
 * toast. A purchase URL is opened with the view model's deep link contract. An interception calls
 * the optional callback. Because it is a suspend function value, it can be handed to any place
 * that collects these events.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import android.content.Context
import com.privovio.publicfeature.feature.common.extension.startDeepLinkOrCMoneyCustomTabActivity
import com.privovio.publicfeature.feature.purchase.application.extension.getPurchaseFailureMessageStringRes
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.data.PurchaseDetailEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast

private class PurchaseDetailEventHandler(
    private val context: Context,
    private val viewModel: PurchaseDetailViewModel,
    private val onPurchaseIntercepted: (() -> Unit)?
) : suspend (PurchaseDetailEvent) -> Unit {
    override suspend fun invoke(event: PurchaseDetailEvent) {
        when (event) {
            PurchaseDetailEvent.NotOpenForPurchase -> {
                context.toast("購買尚未開放")
            }
            is PurchaseDetailEvent.PurchaseError -> {
                // The message resource is picked from the thrown error, so different failures show
                // different text.
                context.toast(event.throwable.getPurchaseFailureMessageStringRes())
            }
            is PurchaseDetailEvent.GoToPurchaseUrl -> {
                // The contract comes from the view model at the time of each event rather than
                // being stored here.
                event.url.startDeepLinkOrCMoneyCustomTabActivity(
                    context,
                    viewModel.deepLinkContract
                )
            }
            PurchaseDetailEvent.PurchaseIntercepted -> {
                // With no callback supplied, an intercepted purchase produces no visible action.
                onPurchaseIntercepted?.invoke()
            }
        }
    }
}
