/*
 * Marks whether a condition's edits must be synced, or sent as an order, to the server; it is
 * Parcelable so it can be passed through a Bundle.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 條件[編輯同步/接單]到伺服器狀態
 */
@Parcelize
sealed class PriceMonitorEditMode : Parcelable {
    /**
     * 編輯要同步到伺服器
     */
    @Parcelize
    data object OnEdit : PriceMonitorEditMode()

    /**
     * 手勢編輯，要接單到伺服器
     */
    @Parcelize
    data object OnHandEdit : PriceMonitorEditMode()

    /**
     * Neither server action applies; PriceMonitorCondition uses this as its default.
     */
    @Parcelize
    data object None : PriceMonitorEditMode()
}
