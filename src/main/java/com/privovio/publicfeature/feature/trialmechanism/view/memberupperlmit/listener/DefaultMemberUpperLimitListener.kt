/*
 * Closes the hosting upper-limit dialog activity, with its exit transition, both after a purchase
 * succeeds and when it is cancelled.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.listener

import android.content.Context
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.UpperLimitDialogActivity

/**
 * 目前的預設實作
 */
class DefaultMemberUpperLimitListener : MemberUpperLimitListener {
    /**
     * The Context must be an UpperLimitDialogActivity, or the cast throws ClassCastException.
     */
    override fun onPurchaseSuccess(context: Context) {
        (context as UpperLimitDialogActivity).finishAfterTransition()
    }

    override fun onPurchaseCancelClick(context: Context) {
        (context as UpperLimitDialogActivity).finishAfterTransition()
    }
}
