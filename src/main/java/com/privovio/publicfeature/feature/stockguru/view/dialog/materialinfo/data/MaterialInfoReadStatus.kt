/*
 * Parcelable read states for the material info, so they can be written to a Bundle: either unread
 * today, or one of three first-time-read variants.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data

import android.os.Parcelable
import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * 資料是否已讀
 */
sealed class MaterialInfoReadStatus : Parcelable {
    /**
     * A single stateless object; equality is by type.
     */
    @Stable
    @Parcelize
    data object UnreadToday : MaterialInfoReadStatus()

    /**
     * A nested sealed type, so one is-check can match all three first-time variants, whose names
     * match those of FirstTimeGuide.
     */
    @Stable
    sealed class FirstTimeRead : MaterialInfoReadStatus(), Parcelable {
        /**
         * 預設
         */
        @Stable
        @Parcelize
        data object Default : FirstTimeRead()

        /**
         * 持股建議
         */
        @Stable
        @Parcelize
        data object HoldingsSuggestion : FirstTimeRead()

        /**
         * 焦點股
         */
        @Stable
        @Parcelize
        data object FocalPoint : FirstTimeRead()
    }
}
