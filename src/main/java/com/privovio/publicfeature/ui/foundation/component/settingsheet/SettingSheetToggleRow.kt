/*
 * Draws one settings row with an icon and a white title at the start and a Material switch at the
 * end. The row keeps no checked state of its own. The caller passes `checked` and must write the
 * new value back from `onCheckedChange`, or the switch will not move. The preview shows this with
 * a remembered state.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 可切換選項的列表項目
 *
 * @param iconResId 圖示的res id
 * @param title 標題
 * @param checked 是否點亮
 * @param onCheckedChange 點亮item標籤時
 * @param modifier [Modifier]
 * @param checkedColor 點亮時選項的顏色
 */
@Composable
fun SettingSheetToggleRow(
    @DrawableRes iconResId: Int,
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkedColor: Color = ColorFFFF7800
) {
    // The caller's modifier comes first, so the full width and the 16dp padding on all sides are
    // added after it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and title sit in their own row, so `SpaceBetween` sees them as a single child. That
        // keeps them together at the start and pushes the switch to the end.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description leaves the icon out of accessibility. The title text
            // carries the meaning.
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))
            // `1.2.em` sets the line height to 1.2 times the font size, so 18 units of text get
            // 21.6 units of line height.
            Text(
                text = title, color = Color.White,
                fontSize = 18.textDp, lineHeight = 1.2.em
            )
        }

        // With minimum touch-target enforcement turned off, the switch keeps its own size and is
        // not padded out. This stops it from making the row taller.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // The thumb uses `checkedColor` at full opacity, and the track uses the same color at
            // alpha 0.5.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = checkedColor,
                    checkedTrackColor = checkedColor.copy(0.5f)
                )
            )
        }
    }
}

@Composable
private fun SettingSheetToggleRowPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // This state is remembered across recompositions, and the callback writes it back, so the
        // preview switch toggles.
        var checked by remember { mutableStateOf(true) }
        SettingSheetToggleRow(
            iconResId = R.drawable.public_feature_ui_foundation_ic_setting,
            title = "測試ToggleRow",
            checked = checked,
            onCheckedChange = {
                checked = it
            }
        )
    }
}
