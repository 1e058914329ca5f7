/*
 * Default MemberUpperLimitListener: dismissing the dialog or a successful purchase finishes the
 * host activity, while a failed purchase does nothing and leaves it open.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.listener

import android.app.Activity

internal class DefaultMemberUpperLimitListener : MemberUpperLimitListener {
    override fun onDismiss(activity: Activity, from: String, afterPopupCloseAction: String?) {
        activity.finish()
    }

    override fun onPurchaseSuccess(activity: Activity) {
        activity.finish()
    }

    override fun onPurchaseFailed(activity: Activity) {}
}
