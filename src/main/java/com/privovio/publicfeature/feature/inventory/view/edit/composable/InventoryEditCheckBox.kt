/*
 * Draws the inventory edit screen's checkbox in fixed theme colours. Material's minimum
 * touch-target padding is turned off, and the checkbox sits in a box that takes the caller's
 * modifier; a preview shows it checked.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2

/**
 * 庫存明細編輯 [Checkbox]
 * @param checked 是否勾選
 * @param onCheckedChange 點擊事件
 * @param modifier [Modifier]
 */
@Composable
fun InventoryEditCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // With enforcement off, the checkbox is not padded out to the minimum interactive size, so it
    // lays out at its own smaller size and its tap area shrinks with it.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        // The caller's modifier goes on this box, not on the checkbox, so outside sizing places
        // the checkbox in the top-start corner.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Checked state is not kept here: the caller must feed the new value from
            // onCheckedChange back into checked, or the box never toggles.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(
                    checkedColor = ColorFFFFD7B2,
                    uncheckedColor = ColorFF808080,
                    checkmarkColor = ColorFF1E1E1E
                )
            )
        }
    }
}

@Preview
@Composable
private fun InventoryEditCheckBoxPreview() {
    PublicFeatureTheme {
        InventoryEditCheckBox(
            checked = true,
            onCheckedChange = {}
        )
    }
}
