package com.privovio.publicfeature.feature.common.view.fontsize.data

import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize

/**
 * 字體大小設定頁 UI 狀態。
 *
 * @property draftScale 使用者目前選取但尚未套用的字體大小。
 * @property appliedScale 目前已生效的字體大小。
 * @property isDirty 是否有未儲存的變更。
 * @property isSaving 是否正在儲存中。
 * @property dialog 目前要顯示的對話框。
 * @property sizes 可選的字體大小清單。
 */
data class AppFontSizeSettingUiState(
    val draftScale: AppFontSize = AppFontSize.default,
    val appliedScale: AppFontSize = AppFontSize.default,
    val isDirty: Boolean = false,
    val isSaving: Boolean = false,
    val dialog: AppFontSizeSettingDialog = AppFontSizeSettingDialog.None,
    val sizes: List<AppFontSize> = AppFontSize.entries
) {
    /** 當前是否允許儲存：有未儲存變更且不在儲存中。 */
    val isSaveEnabled: Boolean
        get() = isDirty && !isSaving
}
