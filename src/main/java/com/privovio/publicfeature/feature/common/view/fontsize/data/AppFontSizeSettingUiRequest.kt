/*
 * A closed set of actions the font size screen sends upward, so an exhaustive when can check all
 * five cases.
 */
package com.privovio.publicfeature.feature.common.view.fontsize.data

import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize

/**
 * Requests sent from the font size setting screen.
 */
sealed class AppFontSizeSettingUiRequest {

    data object RequestClose : AppFontSizeSettingUiRequest()

    data object DismissDialog : AppFontSizeSettingUiRequest()

    data object Save : AppFontSizeSettingUiRequest()

    data object DiscardChanges : AppFontSizeSettingUiRequest()

    /**
     * Carries the picked size; it is the only request with data.
     */
    data class SelectScale(val size: AppFontSize) : AppFontSizeSettingUiRequest()
}
