/*
 * Draws a settings-sheet row of selectable layout cards, each showing a label above an image.
 * SettingSheetLayoutContent turns each option into a SettingSheetLayoutItem, spaces the cards
 * apart, gives them equal width and reports taps by list index. Each item only draws the selection
 * it is given, so the caller owns which option is selected. After a tap, the caller must pass a
 * new options list for the highlight to move.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.component.settingsheet.data.SettingSheetLayoutOption
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF181818
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * 版型設定
 *
 * @param options 需要呈現的選項資料
 * @param onOptionClick 點擊選項後的 callback, 會回傳此選項的index
 * @param modifier Modifier
 * @param selectedBorderColor 選中時的邊框顏色
 *
 */
@Composable
fun SettingSheetLayoutContent(
    options: List<SettingSheetLayoutOption>,
    onOptionClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedBorderColor: Color = ColorFFFF7800
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The index passed to onOptionClick is the option's position in this list, so the caller
        // must resolve it against the same list it passed in.
        options.forEachIndexed { index, option ->
            val startPadding = if (index == 0) {
                0.dp
            } else {
                8.dp
            }

            // Only the first card has no spacer, so three options get two 8dp gaps, and the cards
            // split the remaining width equally through weight(1f).
            if (startPadding > 0.dp) {
                Spacer(modifier = Modifier.width(startPadding))
            }
            SettingSheetLayoutItem(
                label = option.label,
                imageResId = option.imageResId,
                isSelected = option.isSelected,
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        // The tap does not change isSelected here; the row only shows a new
                        // selection when it is recomposed with updated options.
                        onOptionClick(index)
                    },
                selectedBorderColor = selectedBorderColor
            )
        }
    }
}

/**
 * 版型設定中的選項
 *
 * @param label 選項標籤
 * @param imageResId 選項圖示
 * @param isSelected 是否被選中
 * @param modifier Modifier
 * @param selectedBorderColor 被選中時的外框顏色
 *
 */
@Composable
fun SettingSheetLayoutItem(
    label: String,
    imageResId: Int,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    selectedBorderColor: Color = ColorFFFF7800
) {
    // Unselected cards still draw the 2dp border, but in transparent, so selecting a card changes
    // only the border color and never its size.
    val borderColor = if (isSelected) {
        selectedBorderColor
    } else {
        Color.Transparent
    }
    val boxShape = RoundedCornerShape(size = 8.dp)
    // The clip comes before the background, so the dark fill follows the 8dp rounded corners
    // instead of showing square corners.
    Column(
        modifier = modifier
            .clip(boxShape)
            .border(width = 2.dp, color = borderColor, shape = boxShape)
            .background(color = ColorFF181818)
            .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            color = Color.White,
            fontSize = 15.textDp,
            lineHeight = 1.2.em
        )

        Spacer(modifier = Modifier.height(8.dp))

        // With a null contentDescription, accessibility services skip the image, so the label text
        // alone describes the option.
        Image(
            painter = painterResource(id = imageResId),
            contentDescription = null
        )
    }
}

@Preview
@Composable
private fun SettingSheetLayoutContentPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
    }
}
