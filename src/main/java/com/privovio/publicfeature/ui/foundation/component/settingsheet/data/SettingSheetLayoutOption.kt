/*
 * Immutable option value pairing a label and drawable image with its selected flag.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet.data

import androidx.annotation.DrawableRes

data class SettingSheetLayoutOption(
    val label: String,
    @DrawableRes val imageResId: Int,
    val isSelected: Boolean
)
