/*
 * Maps each AppFontSize option to the string resource for its label and to a fixed suffix for UI
 * test tags. Neither when has an else branch, so adding an option stops compilation until both
 * mappings handle it.
 */
package com.privovio.publicfeature.feature.common.view.fontsize

import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.feature.common.R

/**
 * Localized display label for each font size option.
 */
val AppFontSize.labelResId: Int
    get() {
        return when (this) {
            AppFontSize.Standard -> R.string.public_feature_feature_common_app_font_size_setting_option_standard
            AppFontSize.Medium -> R.string.public_feature_feature_common_app_font_size_setting_option_medium
            AppFontSize.Large -> R.string.public_feature_feature_common_app_font_size_setting_option_large
            AppFontSize.ExtraLarge -> R.string.public_feature_feature_common_app_font_size_setting_option_extra_large
        }
    }

/**
 * Test tag suffix for UI testing.
 */
val AppFontSize.testTagSuffix: String
    get() {
        // Suffixes are literal text and do not come from resources, so the tags stay the same in
        // every locale.
        return when (this) {
            AppFontSize.Standard -> "standard"
            AppFontSize.Medium -> "medium"
            AppFontSize.Large -> "large"
            AppFontSize.ExtraLarge -> "extra_large"
        }
    }
