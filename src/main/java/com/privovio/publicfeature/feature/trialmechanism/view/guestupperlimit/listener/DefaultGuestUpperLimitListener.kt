/*
 * Both guest callbacks close the hosting UpperLimitDialogActivity the same way, using
 * finishAfterTransition so that any exit transition can play first.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit.listener

import android.content.Context

import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.UpperLimitDialogActivity

// ---[ 預設實作 ]---
class DefaultGuestUpperLimitListener : GuestUpperLimitListener {
    /**
     * Ignores from and afterPopupCloseAction. If the context is any other type, the cast throws
     * ClassCastException.
     */
    override fun onGuestCancelClick(context: Context, from: String, afterPopupCloseAction: String?) {
        // 關閉 Dialog
        (context as UpperLimitDialogActivity).finishAfterTransition()
    }

    override fun onGuestLoginClick(context: Context) {
        // 關閉 Dialog
        (context as UpperLimitDialogActivity).finishAfterTransition()
    }
}
