/*
 * Renders a play-speed picker as a column, with a heading and then one clickable row for each
 * supplied speed. The row equal to currentSpeed is drawn in the theme accent color and in
 * semibold. The composable holds no selection state and only reports taps through the callback, so
 * the caller must pass the new currentSpeed back for the highlight to move. A preview lists every
 * value of MediaPlaySpeed with the first one selected.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 播放速度選單（bottom sheet 內容）。
 *
 * @param speeds 選項列表
 * @param currentSpeed 目前選取（反白）
 * @param onSpeedSelected 點選回調
 */
@Composable
fun MediaPlaySpeedBottomSheet(
    speeds: List<MediaPlaySpeed>,
    currentSpeed: MediaPlaySpeed,
    onSpeedSelected: (MediaPlaySpeed) -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors come from the composition-local extension scheme, so the sheet follows whichever
    // theme wraps it.
    val extension = LocalExtensionColorScheme.current
    // Background is applied before navigationBarsPadding, so the surface color extends under the
    // system navigation bar while the content stays inset above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(extension.surfaceSecondary)
            .navigationBarsPadding()
            .padding(vertical = 12.dp)
            .testTagWithResourceId("media_play_speed_sheet_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            text = "播放速度",
            color = extension.textAndIconPrimary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.2.em
        )
        // With an empty list only the heading shows; if currentSpeed is not in the list, no row is
        // highlighted.
        speeds.forEach { speed ->
            val isSelected = speed == currentSpeed
            // Keyed on both the callback and the speed, so each row reuses its click lambda across
            // recompositions until either one changes.
            val onClick = remember(onSpeedSelected, speed) {
                { onSpeedSelected(speed) }
            }
            // The test tag is built from showString, so tags stay distinct only while every
            // speed's showString differs.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .padding(horizontal = 24.dp, vertical = 10.dp)
                    .testTagWithResourceId("media_play_speed_${speed.showString}_item")
            ) {
                Text(
                    text = "${speed.showString} 倍",
                    color = if (isSelected) extension.textAndIconTheme1 else extension.textAndIconPrimary,
                    fontSize = 14.textDp,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    lineHeight = 1.2.em
                )
            }
        }
    }
}

@Preview
@Composable
private fun MediaPlaySpeedBottomSheetPreview() {
    // The theme wrapper supplies LocalExtensionColorScheme, which the sheet needs for its colors.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        MediaPlaySpeedBottomSheet(
            speeds = MediaPlaySpeed.values().toList(),
            currentSpeed = MediaPlaySpeed.values().first(),
            onSpeedSelected = {}
        )
    }
}
