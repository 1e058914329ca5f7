/*
 * Draws a bordered row of tabs, one for each entry in uiState.types, and highlights the entry
 * equal to uiState.type. Clicks are only passed to onTypeChange, so the highlight moves only when
 * the caller sends back a new uiState.
 */
package com.privovio.publicfeature.ui.foundation.component.klineswitch

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.klineswitch.data.KLineSwitchType
import com.privovio.publicfeature.ui.foundation.component.klineswitch.data.KLineSwitchUiState
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/** 快速切換：K線類型 */
@Composable
fun KLineSwitchView(
    uiState: KLineSwitchUiState,
    onTypeChange: (KLineSwitchType) -> Unit,
    modifier: Modifier = Modifier
) {
    // One shape is shared by the border and the background, so both draw the same 6dp corners.
    val shape = RoundedCornerShape(6.dp)
    // Modifier order matters here: 8dp outer margin, then border and background, then a 2dp inset
    // so the tabs sit inside the border.
    Row(
        modifier = modifier
            .padding(8.dp)
            .border(1.dp, LocalExtensionColorScheme.current.borderSecondary, shape)
            .background(
                color = LocalExtensionColorScheme.current.surfaceBackground1,
                shape = shape
            )
            .padding(2.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Tabs appear left to right in list order. An empty list leaves an empty bordered box.
        uiState.types.forEach { type ->
            Tab(
                stringResId = with(KLineSwitchType) { type.getStringResIdByType() },
                selected = uiState.type == type,
                modifier = Modifier.clickable {
                    // This also fires when the already selected tab is clicked.
                    onTypeChange(type)
                }
            )
        }
    }
}

/**
 * The caller's clickable comes before the background and padding, so the whole padded tab responds
 * to clicks.
 */
@Composable
private fun Tab(
    @StringRes stringResId: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    val text = stringResource(id = stringResId)
    val shape = RoundedCornerShape(4.dp)
    // The branches differ only in background. The unselected color matches the row background, so
    // only the selected tab stands out.
    if (selected) {
        Text(
            text = text,
            modifier = modifier
                .background(
                    color = LocalExtensionColorScheme.current.surfaceSecondary,
                    shape = shape
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    } else {
        Text(
            text = text,
            modifier = modifier
                .background(
                    color = LocalExtensionColorScheme.current.surfaceBackground1,
                    shape = shape
                )
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }
}
