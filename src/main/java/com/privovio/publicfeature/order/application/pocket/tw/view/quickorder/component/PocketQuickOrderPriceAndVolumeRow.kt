/*
 * Builds a quick-order row with a price-option selector, a price field and a volume field side by
 * side. The public composable passes price and volume state down to PriceField and VolumeField.
 * Each of these shows either a bordered dash placeholder when its value is empty, or an
 * OrderInputFieldWithButtons with minus and plus icons. That input keeps its own text while being
 * edited, filters each edit by keyboard type, and reports the text to the caller only when focus
 * is lost. Step icons call the caller's callbacks directly, so new values come back in through the
 * option parameters.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.component

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.feature.order.component.OrderOptionSelector
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 快速下單的價格與數量列：價格選項、價格輸入與數量輸入。
 */
@Composable
fun PocketQuickOrderPriceAndVolumeRow(
    priceOption: PriceOption,
    volumeOption: VolumeOption,
    onPriceOptionClick: () -> Unit,
    onPriceInput: (String) -> Unit,
    onPricePlus: () -> Unit,
    onPriceMinus: () -> Unit,
    onVolumeInput: (String) -> Unit,
    onVolumePlus: () -> Unit,
    onVolumeMinus: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both fields take weight 1f, so the width left after the selector and the 8 dp and 16 dp
    // spacers is split evenly between price and volume.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label follows the current price option's type through getPriceOptionLabelRes.
        // Tapping only calls onPriceOptionClick, so a new option must come back through
        // priceOption.
        OrderOptionSelector(
            stringResource(getPriceOptionLabelRes(priceOption)),
            onPriceOptionClick
        )
        Spacer(modifier = Modifier.width(8.dp))
        PriceField(
            priceOption = priceOption,
            onPriceInput = onPriceInput,
            onPricePlus = onPricePlus,
            onPriceMinus = onPriceMinus,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(16.dp))
        VolumeField(
            volumeOption = volumeOption,
            onVolumeInput = onVolumeInput,
            onVolumePlus = onVolumePlus,
            onVolumeMinus = onVolumeMinus,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Only LimitPrice is editable. Every other option renders displayValue as read-only text, while
 * its minus and plus icons still call the step callbacks. An empty LimitPrice value replaces the
 * whole input, icons included, with the dash placeholder.
 */
@Composable
private fun PriceField(
    priceOption: PriceOption,
    onPriceInput: (String) -> Unit,
    onPricePlus: () -> Unit,
    onPriceMinus: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isInputable = priceOption is PriceOption.LimitPrice
    // The type check comes first so the smart cast allows reading value. LimitPrice("") gives
    // isEmpty true, while any other option gives false.
    val isEmpty = priceOption is PriceOption.LimitPrice && priceOption.value.isEmpty()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isEmpty) {
            EmptyPlaceholder(modifier = Modifier.weight(1f))
        } else {
            OrderInputFieldWithButtons(
                value = priceOption.displayValue,
                onValueChange = onPriceInput,
                isEditable = isInputable,
                keyboardType = KeyboardType.Decimal,
                onMinus = onPriceMinus,
                onPlus = onPricePlus,
                modifier = Modifier.weight(1f)
            )
        }
        // The unit label sits outside the weighted input, so it keeps its natural width and stays
        // visible with both the placeholder and the input.
        Text(
            text = stringResource(id = R.string.pocket_unit_price),
            color = Color.White,
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Volume is always editable with digit-only input. A value of 0 counts as empty and shows the
 * placeholder, so no plus or minus icon appears at volume 0. A value of 5 is passed as the text
 * "5".
 */
@Composable
private fun VolumeField(
    volumeOption: VolumeOption,
    onVolumeInput: (String) -> Unit,
    onVolumePlus: () -> Unit,
    onVolumeMinus: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isEmpty = volumeOption.value == 0L
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isEmpty) {
            EmptyPlaceholder(modifier = Modifier.weight(1f))
        } else {
            OrderInputFieldWithButtons(
                value = volumeOption.value.toString(),
                onValueChange = onVolumeInput,
                isEditable = true,
                keyboardType = KeyboardType.Number,
                onMinus = onVolumeMinus,
                onPlus = onVolumePlus,
                modifier = Modifier.weight(1f)
            )
        }
        // The unit text comes from volumeOption.unit rather than a string resource, unlike the
        // price unit.
        Text(
            text = volumeOption.unit,
            color = Color.White,
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Uses the same 32 dp minimum height, 4 dp rounded white border and padding as
 * OrderInputFieldWithButtons, so the two look alike when one replaces the other.
 */
@Composable
private fun EmptyPlaceholder(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .heightIn(min = 32.dp)
            .clip(RoundedCornerShape(4.dp))
            .border(width = 1.dp, color = Color.White, shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "—",
            color = ColorFFC0C0C0,
            fontSize = 16.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Holds a value as local text and reports it only when the text field loses focus. The minus and
 * plus icons call their callbacks at once without touching the local text. The keyboard type both
 * picks the soft keyboard and selects the character filter applied to every edit.
 */
@Composable
private fun OrderInputFieldWithButtons(
    value: String,
    onValueChange: (String) -> Unit,
    isEditable: Boolean,
    keyboardType: KeyboardType,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current
    // remember keeps the in-progress text across recompositions, but its initial value is read
    // only on first composition, which is why the effect below is needed.
    var editText by remember { mutableStateOf(value) }
    // 外部數值變動時同步輸入框內容
    LaunchedEffect(value) { editText = value }
    // Transparent handle and highlight hide selection visuals inside the small field. remember
    // keeps one instance, so the provided value stays the same across recompositions.
    val customTextSelectionColors = remember {
        TextSelectionColors(
            handleColor = Color.Transparent,
            backgroundColor = Color.Transparent
        )
    }
    Row(
        modifier = modifier
            .heightIn(min = 32.dp)
            .clip(RoundedCornerShape(4.dp))
            .border(width = 1.dp, color = Color.White, shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icons have no content description and call their callbacks directly. The resulting
        // value arrives through value and the effect above.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.order_volume_minus),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onMinus)
        )
        // weight(1f) gives the text all the width between the two 16 dp icons, with widthIn
        // holding it to at least 30 dp.
        Box(
            modifier = Modifier
                .weight(1f)
                .widthIn(min = 30.dp),
            contentAlignment = Alignment.Center
        ) {
            // The Done IME action clears focus, which triggers the blur handler below, so pressing
            // Done is what commits a typed value.
            if (isEditable) {
                CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
                    BasicTextField(
                        value = editText,
                        onValueChange = { newValue ->
                            var filtered = newValue
                            when (keyboardType) {
                                // Decimal keeps digits and dots, so pasting "4.5a" becomes "4.5".
                                KeyboardType.Decimal -> {
                                    filtered = filtered.filter { it.isDigit() || it == '.' }
                                    // A second dot rejects the whole edit and keeps the previous
                                    // text. Typing a dot into "45.5" gives "45.5." with two dots,
                                    // so the field stays "45.5".
                                    if (filtered.count { it == '.' } > 1) {
                                        filtered = editText
                                    }
                                }

                                // Number keeps digits only, so "1,000" becomes "1000". Keyboard
                                // types other than these two are stored unfiltered.
                                KeyboardType.Number -> {
                                    filtered = filtered.filter { it.isDigit() }
                                }
                            }
                            editText = filtered
                        },
                        modifier = Modifier.onFocusChanged { focusState ->
                            if (focusState.isFocused.not()) {
                                // Commit happens on blur. A trailing dot is stripped first, so
                                // "450." is reported as "450", and the trimmed text also replaces
                                // the field content.
                                editText = editText.trimEnd('.')
                                onValueChange(editText)
                            }
                        },
                        textStyle = TextStyle(
                            fontSize = 16.textDp,
                            color = Color.White,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            autoCorrectEnabled = false,
                            keyboardType = keyboardType,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onAny = { focusManager.clearFocus() }
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(ColorFFF95868)
                    )
                }
            } else {
                // Read-only mode shows value rather than editText, so it reflects the caller's
                // latest value on each recomposition.
                Text(
                    text = value,
                    color = ColorFFC0C0C0,
                    fontSize = 16.textDp,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.2.em
                )
            }
        }
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.order_volume_plus),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onPlus)
        )
    }
}

/**
 * Maps each PriceOption subtype to its selector label. The when has no else branch, so a new
 * subtype needs a branch here before the code compiles. ReferencePrice and ClosePrice use
 * resources whose names differ from their subtype names.
 */
@StringRes
private fun getPriceOptionLabelRes(priceOption: PriceOption): Int {
    return when (priceOption) {
        is PriceOption.LimitPrice -> R.string.pocket_limit_price
        is PriceOption.LimitUp -> R.string.pocket_limit_up
        is PriceOption.ReferencePrice -> R.string.pocket_price_type_unchanged
        is PriceOption.LimitDown -> R.string.pocket_limit_down
        is PriceOption.MarketPrice -> R.string.pocket_market_price
        is PriceOption.ClosePrice -> R.string.pocket_fix_price
    }
}

/** 預覽用：價格為空。 */
@Composable
@Preview(showBackground = true, backgroundColor = 0x1A1A1A)
private fun PocketQuickOrderPriceAndVolumeRowEmptyPreview() {
    // LimitPrice("") makes the price side show the dash placeholder, while volume 1 shows the
    // editable input.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderPriceAndVolumeRow(
            priceOption = PriceOption.LimitPrice(""),
            volumeOption = VolumeOption.BoardLot(value = 1),
            onPriceOptionClick = {},
            onPriceInput = {},
            onPricePlus = {},
            onPriceMinus = {},
            onVolumeInput = {},
            onVolumePlus = {},
            onVolumeMinus = {}
        )
    }
}

/** 預覽用：限價有數值。 */
@Composable
@Preview(showBackground = true, backgroundColor = 0x1A1A1A)
private fun PocketQuickOrderPriceAndVolumeRowLimitPricePreview() {
    // A non-empty LimitPrice shows the editable decimal field seeded with "450.5".
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderPriceAndVolumeRow(
            priceOption = PriceOption.LimitPrice("450.5"),
            volumeOption = VolumeOption.BoardLot(value = 5),
            onPriceOptionClick = {},
            onPriceInput = {},
            onPricePlus = {},
            onPriceMinus = {},
            onVolumeInput = {},
            onVolumePlus = {},
            onVolumeMinus = {}
        )
    }
}

/** 預覽用：市價。 */
@Composable
@Preview(showBackground = true, backgroundColor = 0x1A1A1A)
private fun PocketQuickOrderPriceAndVolumeRowMarketPricePreview() {
    // MarketPrice is not LimitPrice, so the price shows as read-only text, and the volume uses the
    // odd-lot option.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderPriceAndVolumeRow(
            priceOption = PriceOption.MarketPrice(),
            volumeOption = VolumeOption.OddLot(value = 2),
            onPriceOptionClick = {},
            onPriceInput = {},
            onPricePlus = {},
            onPriceMinus = {},
            onVolumeInput = {},
            onVolumePlus = {},
            onVolumeMinus = {}
        )
    }
}

/** 預覽用：漲停價。 */
@Composable
@Preview(showBackground = true, backgroundColor = 0x1A1A1A)
private fun PocketQuickOrderPriceAndVolumeRowLimitUpPreview() {
    // LimitUp likewise renders read-only, showing another selector label from
    // getPriceOptionLabelRes.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketQuickOrderPriceAndVolumeRow(
            priceOption = PriceOption.LimitUp(),
            volumeOption = VolumeOption.BoardLot(value = 1),
            onPriceOptionClick = {},
            onPriceInput = {},
            onPricePlus = {},
            onPriceMinus = {},
            onVolumeInput = {},
            onVolumePlus = {},
            onVolumeMinus = {}
        )
    }
}
