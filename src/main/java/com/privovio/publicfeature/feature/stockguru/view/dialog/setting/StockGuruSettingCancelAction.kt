/*
 * Wraps the cancel callback as a no-argument function that forwards each call.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.setting

internal class StockGuruSettingCancelAction(private val onCancel: () -> Unit) :
    Function0<Unit> {
    override fun invoke(): Unit {
        onCancel()
    }
}
