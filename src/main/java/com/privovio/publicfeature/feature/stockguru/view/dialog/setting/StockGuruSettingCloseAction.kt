/*
 * Wraps the close callback as a no-argument function that forwards each call.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.setting

internal class StockGuruSettingCloseAction(private val onCloseStockGuru: () -> Unit) : Function0<Unit> {

    override fun invoke(): Unit {
        onCloseStockGuru()
    }
}
