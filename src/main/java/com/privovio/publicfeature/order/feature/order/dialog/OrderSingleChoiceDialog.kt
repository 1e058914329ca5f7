/*
 * Shows a modal single-choice list inside a Material AlertDialog, with one radio row per entry in
 * options and the row at selectedIndex marked. The dialog keeps no selection state of its own.
 * Tapping a row only reports that row's index through onOptionSelected, so the caller must pass a
 * new selectedIndex for the mark to move, and must close the dialog itself if it wants to. Outside
 * taps, back presses and the bottom text button all go to onDismissRequest.
 */
package com.privovio.publicfeature.order.feature.order.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.AlertDialog
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
fun OrderSingleChoiceDialog(
    options: List<String>,
    selectedIndex: Int,
    onOptionSelected: (Int) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once per composition; supplies the dialog background and both text colors used below.
    val scheme = LocalExtensionColorScheme.current

    AlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        backgroundColor = scheme.surfaceBackground2,
        buttons = {
            Column(
                modifier = Modifier.padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows are marked by comparing positions, so an out-of-range selectedIndex such as
                // -1 marks no row, and an empty list shows only the dismiss button.
                options.forEachIndexed { index, option ->
                    val isSelected = index == selectedIndex

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = isSelected,
                                role = Role.RadioButton,
                                onClick = { onOptionSelected(index) }
                            )
                            .padding(horizontal = 24.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = isSelected,
                            onClick = null
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        Text(
                            text = option,
                            color = scheme.textAndIconPrimary
                        )
                    }
                }

                // Placed after the rows and aligned to the end; it dismisses without reporting any
                // selection.
                TextButton(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 8.dp)
                ) {
                    Text(
                        text = "取消",
                        color = scheme.textAndIconSecondary
                    )
                }
            }
        }
    )
}

@Composable
@Preview
private fun OrderSingleChoiceDialogPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        // Index 0 marks the first row, and the no-op callbacks mean taps in the preview change
        // nothing.
        OrderSingleChoiceDialog(
            options = listOf("選項1", "選項2", "選項3", "選項4"),
            selectedIndex = 0,
            onOptionSelected = { },
            onDismissRequest = { }
        )
    }
}
