/*
 * Switches a shared Compose color state between an editing color and a default color based on
 * whether editing has started, and logs an analytics event when it switches to the editing color.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvEditManualUpdateStockEdited

/**
 * 背景色彩收集器
 *
 * @param editingBackgroundColor 正在編輯的背景色彩
 * @param defaultBackgroundColor 預設的背景色彩
 * @param backgroundColor 背景色彩狀態
 */
internal class BackgroundColorCollector(
    private val editingBackgroundColor: Color,
    private val defaultBackgroundColor: Color,
    private val backgroundColor: MutableState<Color>
) {

    /**
     * 根據是否開始編輯來更新背景色彩狀態
     *
     * @param isEditing 是否開始編輯
     */
    suspend operator fun invoke(isEditing: Boolean) {
        backgroundColor.value = if (isEditing) {
            // The event is logged on every call with true, before the editing color is assigned,
            // so repeated true calls log it repeatedly.
            analyticsAdapter.logInvEditManualUpdateStockEdited()
            editingBackgroundColor
        } else {
            defaultBackgroundColor
        }
    }
}
