/*
 * Switches a row's background between the editing and default colors, logging an analytics event
 * each time editing starts.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvEditManualUpdateStockEdited

/**
 * The state is written after the log call, so an exception from logging leaves the color
 * unchanged. Passing false logs nothing.
 */
internal suspend fun updateBackgroundColor(
    editing: Boolean,
    editingBackgroundColor: Color,
    defaultBackgroundColor: Color,
    backgroundColor: MutableState<Color>,
) {
    val colorValue = if (editing) {
        analyticsAdapter.logInvEditManualUpdateStockEdited()
        // 編輯中
        editingBackgroundColor
    } else {
        // 還原
        defaultBackgroundColor
    }
    backgroundColor.value = colorValue
}
