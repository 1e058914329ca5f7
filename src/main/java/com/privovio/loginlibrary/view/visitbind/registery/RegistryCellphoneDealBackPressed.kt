/*
 * Implements IDealBackPressed with a mutable flag: dealBackPressedSelf reports canDealEvent, and
 * onBackPressed runs the optional callback, doing nothing when it is null.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import com.privovio.loginlibrary.module.callback.IDealBackPressed

class RegistryCellphoneDealBackPressed(var canDealEvent: Boolean,
                                       private val callback: (() -> Unit)?) : IDealBackPressed {
    override fun dealBackPressedSelf(): Boolean {
        return canDealEvent
    }

    override fun onBackPressed() {
        callback?.invoke()
    }
}
