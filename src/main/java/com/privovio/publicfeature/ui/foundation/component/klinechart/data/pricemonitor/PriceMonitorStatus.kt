package com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 條件狀態
 */
@Parcelize
sealed class PriceMonitorStatus : Parcelable {
    /**
     * 新的條件單
     */
    @Parcelize
    data object New : PriceMonitorStatus()

    /**
     * 取得空的狀態
     */
    @Parcelize
    data object None : PriceMonitorStatus()

    /**
     * 過期的條件單，之前新建立的條件單
     */
    @Parcelize
    data object Old : PriceMonitorStatus()
}
