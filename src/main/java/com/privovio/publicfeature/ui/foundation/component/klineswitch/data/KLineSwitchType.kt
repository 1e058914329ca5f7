/*
 * Defines the three periods a switch can offer (Day, Week and Month), a fixed ordered list of
 * them, and an extension that maps each period to its label string resource.
 */
package com.privovio.publicfeature.ui.foundation.component.klineswitch.data

import com.privovio.publicfeature.ui.foundation.R

sealed class KLineSwitchType {
    object Day : KLineSwitchType()
    object Week : KLineSwitchType()
    object Month : KLineSwitchType()

    companion object {
        /**
         * The order here is Day, Week, Month, and KLineSwitchUiState uses this list as its default
         * set of options.
         */
        val list = listOf(
            Day,
            Week,
            Month
        )

        /**
         * transform type to string resources.
         */
        fun KLineSwitchType.getStringResIdByType(): Int = when (this) {
            Day -> R.string.public_feature_ui_day
            Week -> R.string.public_feature_ui_week
            Month -> R.string.public_feature_ui_month
        }
    }
}
