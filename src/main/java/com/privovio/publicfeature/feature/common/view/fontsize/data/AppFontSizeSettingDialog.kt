/*
 * Two-state value telling whether the unsaved-changes dialog is showing.
 */
package com.privovio.publicfeature.feature.common.view.fontsize.data

/**
 * State of dialog
 */
sealed class AppFontSizeSettingDialog {

    data object None : AppFontSizeSettingDialog()

    data object UnsavedChanges : AppFontSizeSettingDialog()
}
