package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable

/**
 * A collection of composable singletons used in the Pocket Flash Order Delegate feature.
 * This object provides preview instances of the PocketFlashOrderDelegateDialogSwitch component
 * for both on and off states.
 */
object `ComposableSingletons$PocketFlashOrderDelegateDialogSwitchKt` {

    /**
     * Preview of the switch fixed on; the change callback is a no-op, so tapping never turns it
     * off.
     */
    internal val `lambda$_38893579`: @Composable () -> Unit = {
        PocketFlashOrderDelegateDialogSwitch(isOn = true, onCheckedChange = {})
    }

    /**
     * Same preview fixed in the off state.
     */
    internal val `lambda$_546459205`: @Composable () -> Unit = {
        PocketFlashOrderDelegateDialogSwitch(isOn = false, onCheckedChange = {})
    }
}
