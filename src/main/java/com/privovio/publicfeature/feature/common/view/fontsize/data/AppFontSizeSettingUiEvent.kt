package com.privovio.publicfeature.feature.common.view.fontsize.data

import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize

/**
 * One-shot events for the font size setting screen.
 */
sealed class AppFontSizeSettingUiEvent {

    /**
     * Ask the screen owner to leave the font size setting page.
     */
    data object Close : AppFontSizeSettingUiEvent()

    /**
     * Font size save completed successfully.
     */
    data class SaveSucceeded(val size: AppFontSize) : AppFontSizeSettingUiEvent()

    /**
     * Font size save failed.
     */
    data object SaveFailed : AppFontSizeSettingUiEvent()
}
