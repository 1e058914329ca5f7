/*
 * Turns each MemberUpperLimitEvent into a side effect on the given Context: a toast for a purchase
 * error or closed purchasing, or starting the purchase detail screen.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import android.content.Context
import com.privovio.publicfeature.feature.purchase.application.extension.getPurchaseFailureMessageStringRes
import com.privovio.publicfeature.feature.purchase.application.view.purchasedetail.PurchaseDetailActivity
import com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data.MemberUpperLimitEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast

/**
 * 處理 [MemberUpperLimitEvent].
 */
internal fun handleMemberUpperLimitEvent(context: Context, event: MemberUpperLimitEvent) {
    when (event) {
        is MemberUpperLimitEvent.PurchaseError -> {
            // The toast text is a string resource that getPurchaseFailureMessageStringRes picks
            // from the event's throwable.
            context.toast(event.throwable.getPurchaseFailureMessageStringRes())
        }
        MemberUpperLimitEvent.GoToPurchaseDetail -> {
            // The intent comes from PurchaseDetailActivity's own factory, so this handler needs no
            // knowledge of its extras.
            val intent = PurchaseDetailActivity.createIntent(context)
            context.startActivity(intent)
        }
        MemberUpperLimitEvent.NotOpenForPurchase -> {
            context.toast("購買尚未開放")
        }
    }
}
