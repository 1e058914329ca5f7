/*
 * Draws a one-row trade settings strip for a flash order screen: a fixed lot label, a dropdown for
 * choosing a trade option, and a volume editor with minus and plus icons around a text field. The
 * selected option, the option list and the volume all come from the caller, and user choices go
 * back out only through the callbacks. The only local state is whether the dropdown is open and
 * the volume text being typed. Picking a menu item closes the menu, then reports the choice. Typed
 * volume reaches the caller only when a keyboard action fires and the text parses as a Long; the
 * field shows the caller's value again only when a VolumeOption with a different value is passed
 * back in.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.feature.order.data.getOptionName
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Stateless entry point that lays out the label, option picker and volume editor left to right
 * with 8dp gaps; the caller's modifier applies only to the outer Row.
 */
@Composable
internal fun PocketFlashOrderTradeSetting(
    selectedTradeOption: TradeOption,
    tradeOptions: List<TradeOption>,
    volumeOption: VolumeOption,
    onSelectTradeOption: (TradeOption) -> Unit,
    onClickMinusVolume: () -> Unit,
    onClickPlusVolume: () -> Unit,
    onInputVolume: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 交易單位標籤
        PocketFlashOrderPriceBoard()

        // 交易選項設定
        PocketFlashOrderTradeOptionSetting(
            selectedOption = selectedTradeOption,
            options = tradeOptions,
            onClickOption = onSelectTradeOption
        )

        // 交易數量設定
        PocketFlashOrderTradeVolumeSetting(
            volumeOption = volumeOption,
            onClickMinus = onClickMinusVolume,
            onClickPlus = onClickPlusVolume,
            onInputVolume = onInputVolume
        )
    }
}

/**
 * 交易單位標籤
 */
@Composable
private fun PocketFlashOrderPriceBoard(modifier: Modifier = Modifier) {
    // Clip comes before background so the fill gets the rounded corners, and padding comes after
    // background so the 12dp by 4dp spacing sits inside the coloured area; the option and volume
    // boxes use the same chain so all three sections match.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141)
            .padding(horizontal = 12.dp, vertical = 4.dp)
    ) {
        // Static text from string resources; it does not change with the selected option or the
        // volume.
        Text(
            text = stringResource(id = R.string.order_board_lot),
            color = ColorFFC0C0C0,
            fontSize = 14.textDp
        )
    }
}

/**
 * 交易選項設定
 */
@Composable
private fun PocketFlashOrderTradeOptionSetting(
    selectedOption: TradeOption,
    options: List<TradeOption>,
    onClickOption: (TradeOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // Kept with plain remember and no key, so the open flag survives recomposition but starts
    // closed again when this composable re-enters composition or the activity is recreated.
    var expanded by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141)
            .padding(horizontal = 12.dp, vertical = 4.dp)
    ) {
        // Tapping the button toggles the menu, so a second tap on an open menu closes it without
        // reporting anything.
        PocketFlashOrderTradeOptionMenuButton(
            option = selectedOption,
            isExpandedDropdownMenu = expanded,
            onClick = {
                expanded = !expanded
            }
        )
        // The menu sits inside the same Box as the button so it opens anchored to this box; a
        // dismiss request, such as a tap outside, only closes it, and a chosen item closes it
        // before the choice is forwarded.
        PocketFlashOrderTradeOptionDropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            },
            selectedOption = selectedOption,
            options = options,
            onClickOption = {
                expanded = false
                onClickOption(it)
            }
        )
    }
}

/**
 * 交易選項按鈕
 */
@Composable
private fun PocketFlashOrderTradeOptionMenuButton(
    option: TradeOption,
    isExpandedDropdownMenu: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable modifier covers the whole row, so both the option name and the arrow icon open
    // the menu.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = option.getOptionName(),
            color = Color.White,
            fontSize = 14.textDp
        )
        Image(
            imageVector = getTradeOptionSettingExpandStateImage(isExpanded = isExpandedDropdownMenu),
            contentDescription = null
        )
    }
}

/**
 * Marked composable because vectorResource reads resources through the composition; it returns the
 * expanded arrow while the menu is open and the collapsed arrow otherwise.
 */
@Composable
private fun getTradeOptionSettingExpandStateImage(isExpanded: Boolean): ImageVector {
    return if (isExpanded) {
        ImageVector.vectorResource(id = R.drawable.order_set_option_has_expanded)
    } else {
        ImageVector.vectorResource(id = R.drawable.order_set_option_can_expand)
    }
}

@Composable
private fun PocketFlashOrderTradeOptionDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    selectedOption: TradeOption,
    options: List<TradeOption>,
    onClickOption: (TradeOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // Overrides copies of the current Material colours and shapes, replacing only surface and
    // medium, so the Material DropdownMenu, which draws its popup from those values, shows a dark
    // background with square corners.
    PublicFeatureTheme(
        colors = MaterialTheme.colors.copy(
            surface = ColorFF414141
        ),
        shapes = MaterialTheme.shapes.copy(
            medium = RoundedCornerShape(0.dp)
        )
    ) {
        // The x offset of -12dp equals the anchor box's 12dp horizontal padding, and the y offset
        // of 8dp adds a gap below it.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = modifier,
            offset = DpOffset(x = (-12).dp, y = 8.dp)
        ) {
            // One item per entry, in list order; an empty list opens an empty menu.
            options.forEach { tradeOption ->
                val isSelected = tradeOption == selectedOption
                // The highlight comes from equality with selectedOption, so if the selected option
                // is not in the list, no item is highlighted.
                val backgroundColor = when {
                    isSelected -> ColorFF808080
                    else -> Color.Transparent
                }
                // Tapping the item that is already selected still reports it to the caller.
                DropdownMenuItem(
                    onClick = {
                        onClickOption(tradeOption)
                    },
                    modifier = Modifier
                        .background(color = backgroundColor)
                ) {
                    // The selected item is drawn semi-bold on the grey background, and the other
                    // items are drawn in normal weight on a transparent background.
                    Text(
                        text = tradeOption.getOptionName(),
                        color = Color.White,
                        fontSize = 14.textDp,
                        fontWeight = if (isSelected) {
                            FontWeight.SemiBold
                        } else {
                            FontWeight.Normal
                        }
                    )
                }
            }
        }
    }
}

/**
 * 交易股數設定
 */
@Composable
private fun PocketFlashOrderTradeVolumeSetting(
    volumeOption: VolumeOption,
    onClickMinus: () -> Unit,
    onClickPlus: () -> Unit,
    onInputVolume: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // The minus icon, the text field and the plus icon are spaced 12dp apart inside the same
    // rounded dark box as the other sections.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The minus icon only calls back; the shown number changes only when the caller passes a
        // VolumeOption with a new value.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.order_volume_minus),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onClickMinus)
        )
        // The field and the unit label share one slot between the two icons.
        PocketFlashOrderTradeVolumeTextField(
            volumeOption = volumeOption,
            onInputVolume = onInputVolume
        )
        // The plus icon works like the minus icon, through the caller, and is also drawn at 16dp.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.order_volume_plus),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onClickPlus)
        )
    }
}

@Composable
private fun PocketFlashOrderTradeVolumeTextField(
    volumeOption: VolumeOption,
    onInputVolume: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // Used to drop focus, which closes the keyboard, after a keyboard action.
    val focusManager = LocalFocusManager.current
    // 隱藏選取控點與選取背景
    val customTextSelectionColors = TextSelectionColors(
        handleColor = Color.Transparent,
        backgroundColor = Color.Transparent
    )
    // Keyed on the caller's value: if the value is 1, the user types "15" and the caller stores
    // 15, the key changes and the text resets to "15". If the caller keeps the old value, the
    // typed text stays as it is.
    var inputVolume by remember(volumeOption.value) {
        mutableStateOf(value = "${volumeOption.value}")
    }
    // The field and its unit label sit side by side, starting from the left.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The transparent selection colours apply only to this field, not to the rest of the
        // screen.
        CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
            // Edits are stored as raw text with no filtering. IntrinsicSize.Min makes the field as
            // wide as its text. onAny runs on any keyboard action. A blank entry, non-numeric text
            // or a number outside the Long range parses to null, so nothing is reported, but focus
            // is still cleared. An entry of "007" is sent as 7.
            BasicTextField(
                value = inputVolume,
                onValueChange = {
                    inputVolume = it
                },
                modifier = Modifier
                    .width(IntrinsicSize.Min),
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 14.textDp,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onAny = {
                        inputVolume.toLongOrNull()?.let { volume ->
                            onInputVolume(volume)
                        }
                        focusManager.clearFocus()
                    }
                ),
                singleLine = true,
                cursorBrush = SolidColor(value = ColorFFF95868),
                decorationBox = { innerTextField ->
                    innerTextField()
                }
            )
        }
        // The unit text comes straight from the VolumeOption, so it follows whichever option the
        // caller passes.
        Text(
            text = volumeOption.unit,
            color = Color.White,
            fontSize = 14.textDp
        )
    }
}

/**
 * The preview uses the first TradeOption, all entries and a board lot of 1 with no-op callbacks,
 * so the dropdown still opens and closes, but the option and volume never change.
 */
@Preview
@Composable
private fun PocketFlashOrderTradeSettingPreview() {
    PublicFeatureTheme {
        PocketFlashOrderTradeSetting(
            selectedTradeOption = TradeOption.entries.first(),
            tradeOptions = TradeOption.entries,
            volumeOption = VolumeOption.BoardLot(value = 1L),
            onSelectTradeOption = {},
            onClickMinusVolume = {},
            onClickPlusVolume = {},
            onInputVolume = {}
        )
    }
}
