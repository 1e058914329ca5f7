/*
 * Three stateless option cards for a regular-order fee setting. Each card draws a radio button and
 * a heading, plus one or two fee text inputs. The caller owns the selection flag and every fee
 * string, and gets changes back through the callbacks; the cards keep no state of their own.
 * Tapping anywhere on a card or on its radio calls the same onSelect, and the inputs are editable
 * only while the card is selected. The private previews render each card under the ChipK theme in
 * light and dark.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 常規單手續費 - 固定
 *
 * @param isSelected 是否選中
 * @param feeValue 手續費金額
 * @param onSelect 選中時觸發
 * @param onFeeValueChange 手續費金額變化時觸發
 */
@Composable
fun FeeRegularOrderFixedOption(
    isSelected: Boolean,
    feeValue: String,
    onSelect: () -> Unit,
    onFeeValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Colors come from the composition local, so the card follows whichever theme wraps it; the
    // previews supply that theme through PublicFeatureTheme.
    val colors = LocalExtensionColorScheme.current
    
    // Modifier order matters here. The caller's modifier comes first, then the border, so the
    // border sits at the outer edge. The clickable covers the whole card including its padding,
    // and the 12dp padding is applied last so the content sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (isSelected) colors.borderTheme else colors.borderPrimary,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(onClick = onSelect)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // With a 16 font size and 1.5em line height, the heading line is 24 units tall, and the
        // radio is centred vertically against it.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio's onClick is the same onSelect as the card's, so tapping either one
            // selects the card. Tapping an already selected card calls onSelect again, so the
            // caller must tolerate repeated calls.
            RadioButton(
                selected = isSelected,
                onClick = onSelect,
                colors = RadioButtonDefaults.colors(
                    selectedColor = colors.textAndIconTheme1,
                    unselectedColor = colors.textAndIconSecondary
                )
            )
            // The heading dims to the secondary color when the card is not selected, matching the
            // radio's unselected color.
            Text(
                text = "固定-單筆手續費",
                color = if (isSelected) colors.textAndIconPrimary else colors.textAndIconSecondary,
                fontSize = 16.textDp,
                lineHeight = 1.5.em
            )
        }
        
        // The input is enabled only while the card is selected, so the fee of an unselected option
        // cannot be edited. The string is passed through unparsed, and an empty string is a valid
        // value, as the unselected preview shows.
        FeeInputField(
            value = feeValue,
            suffix = "元",
            onValueChange = onFeeValueChange,
            width = 180.dp,
            enabled = isSelected
        )
    }
}

/**
 * 常規單手續費 - 非固定 最低
 *
 * @param isSelected 是否選中
 * @param minFeeValue 最低手續費金額
 * @param onSelect 選中時觸發
 * @param onMinFeeValueChange 最低手續費金額變化時觸發
 */
@Composable
fun FeeRegularOrderSameAsTradeOption(
    isSelected: Boolean,
    minFeeValue: String,
    onSelect: () -> Unit,
    onMinFeeValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same structure and colors as the fixed card. The only difference is the second row, which
    // holds the minimum fee.
    val colors = LocalExtensionColorScheme.current
    
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (isSelected) colors.borderTheme else colors.borderPrimary,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(onClick = onSelect)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = isSelected,
                onClick = onSelect,
                colors = RadioButtonDefaults.colors(
                    selectedColor = colors.textAndIconTheme1,
                    unselectedColor = colors.textAndIconSecondary
                )
            )
            Text(
                text = "非固定",
                color = if (isSelected) colors.textAndIconPrimary else colors.textAndIconSecondary,
                fontSize = 16.textDp,
                lineHeight = 1.5.em
            )
        }
        
        // The description and the minimum fee input share one row. The input is 110dp wide,
        // narrower than the fixed card's 180dp, so it fits beside the text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Body text uses the tertiary color when unselected, one step dimmer than the
            // heading's secondary. A 14 font size with a 1.29em line height gives a line of about
            // 18 units (14 × 1.29 = 18.06).
            Text(
                text = "同一般交易折數，最低手續費",
                color = if (isSelected) colors.textAndIconPrimary else colors.textAndIconTertiary,
                fontSize = 14.textDp,
                lineHeight = 1.29.em
            )
            // Only onMinFeeValueChange is wired here; the percentage part named in the label has
            // no input on this card.
            FeeInputField(
                value = minFeeValue,
                suffix = "元",
                onValueChange = onMinFeeValueChange,
                width = 110.dp,
                enabled = isSelected
            )
        }
    }
}

/**
 * 常規單手續費 - 非固定 單筆 內固定
 *
 * @param isSelected 是否選中
 * @param singleFeeValue 單筆手續費金額
 * @param internalFixFeeValue 內固定手續費金額
 * @param onSelect 選中時觸發
 * @param onSingleFeeValueChange 單筆手續費金額變化時觸發
 * @param onInternalFixFeeValueChange 內固定手續費金額變化時觸發
 */
@Composable
fun FeeRegularOrderCustomOption(
    isSelected: Boolean,
    singleFeeValue: String,
    internalFixFeeValue: String,
    onSelect: () -> Unit,
    onSingleFeeValueChange: (String) -> Unit,
    onInternalFixFeeValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same outer card as the other two options, but it carries two independent fee strings.
    val colors = LocalExtensionColorScheme.current
    
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (isSelected) colors.borderTheme else colors.borderPrimary,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(onClick = onSelect)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = isSelected,
                onClick = onSelect,
                colors = RadioButtonDefaults.colors(
                    selectedColor = colors.textAndIconTheme1,
                    unselectedColor = colors.textAndIconSecondary
                )
            )
            Text(
                text = "非固定",
                color = if (isSelected) colors.textAndIconPrimary else colors.textAndIconSecondary,
                fontSize = 16.textDp,
                lineHeight = 1.5.em
            )
        }
        
        // This row needs the two 110dp inputs, three 8dp gaps (24dp) and both label widths, which
        // comes to at least 244dp before any text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "單筆",
                color = if (isSelected) colors.textAndIconPrimary else colors.textAndIconTertiary,
                fontSize = 14.textDp,
                lineHeight = 1.29.em
            )
            // Edits to the single fee go only to onSingleFeeValueChange; the internal fixed value
            // is left untouched.
            FeeInputField(
                value = singleFeeValue,
                suffix = "元",
                onValueChange = onSingleFeeValueChange,
                width = 110.dp,
                enabled = isSelected
            )
            Text(
                text = "內固定",
                color = if (isSelected) colors.textAndIconPrimary else colors.textAndIconTertiary,
                fontSize = 14.textDp,
                lineHeight = 1.29.em
            )
            // This input reports through its own callback, so the caller updates each value
            // separately.
            FeeInputField(
                value = internalFixFeeValue,
                suffix = "元",
                onValueChange = onInternalFixFeeValueChange,
                width = 110.dp,
                enabled = isSelected
            )
        }
    }
}

/**
 * Each PreviewLightDark function renders twice, once per system theme. Empty lambdas mean that
 * clicks and typing do not change the preview.
 */
@Composable
@PreviewLightDark
private fun FeeRegularOrderFixedOptionSelectedPreview() = PublicFeatureTheme(ThemeType.ChipK) {
    FeeRegularOrderFixedOption(
        isSelected = true,
        feeValue = "1",
        onSelect = {},
        onFeeValueChange = {}
    )
}

@Composable
@PreviewLightDark
private fun FeeRegularOrderFixedOptionUnselectedPreview() = PublicFeatureTheme(ThemeType.ChipK) {
    // The unselected state shows the borderPrimary border, dimmed text and a disabled empty input.
    FeeRegularOrderFixedOption(
        isSelected = false,
        feeValue = "",
        onSelect = {},
        onFeeValueChange = {}
    )
}

@Composable
@PreviewLightDark
private fun FeeRegularOrderSameAsTradeOptionSelectedPreview() = PublicFeatureTheme(ThemeType.ChipK) {
    // The minimum fee is shown as plain digits; any unit text comes from the input's suffix.
    FeeRegularOrderSameAsTradeOption(
        isSelected = true,
        minFeeValue = "98",
        onSelect = {},
        onMinFeeValueChange = {}
    )
}

@Composable
@PreviewLightDark
private fun FeeRegularOrderCustomOptionSelectedPreview() = PublicFeatureTheme(ThemeType.ChipK) {
    // Both inputs are filled so the preview shows the widest state of the two-input row.
    FeeRegularOrderCustomOption(
        isSelected = true,
        singleFeeValue = "1",
        internalFixFeeValue = "88",
        onSelect = {},
        onSingleFeeValueChange = {},
        onInternalFixFeeValueChange = {}
    )
}
