/*
 * Parcelable outcome of the material info: Idle means no action, and OpenStockGuru asks to open
 * StockGuru.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * Internal, so it is visible only within this module.
 */
internal sealed class MaterialInfoResultAction : Parcelable {
    /**
     * 無動作
     */
    @Stable
    @Parcelize
    data object Idle : MaterialInfoResultAction()

    /**
     * 打開股市爆料同學
     */
    @Stable
    @Parcelize
    data object OpenStockGuru : MaterialInfoResultAction()
}
