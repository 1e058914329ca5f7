package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import java.util.Calendar
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.selectAll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.common.rememberAverageCostOutputTransformation
import com.privovio.publicfeature.feature.inventory.view.common.rememberPriceOutputTransformation
import com.privovio.publicfeature.feature.inventory.view.common.rememberShareOutputTransformation
import com.privovio.publicfeature.feature.inventory.view.composable.InventoryStock
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionRecognitionResultField
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultState
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.recognitionResultHeader
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.text
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.coroutines.flow.collectLatest

/**
 * Draws a full-width title bar on the secondary surface colour. The text is the state's label,
 * then a full-width colon, then `count`, then a fixed suffix. For example, `count = 3` puts "3"
 * between the colon and the suffix.
 */
@Composable
fun ImageRecognitionRecognitionResultCommonTitle(
    resultState: ImageRecognitionResultState,
    count: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfaceSecondary)
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // `includeFontPadding = true` keeps Android's extra font-metric padding above and below
        // the glyphs. The header cells and the number cells set the same option, so line heights
        // match across the list.
        Text(
            text = "${resultState.text}：$count 檔",
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em,
            style = LocalTextStyle.current
                .copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
        )
    }
}

/**
 * Renders the title for the Add state with a count of 1, at 400 by 200 dp, for the IDE preview.
 */
@Composable
@Preview(showBackground = true, widthDp = 400, heightDp = 200)
private fun ImageRecognitionRecognitionResultCommonTitlePreview() {
    PublicFeatureTheme {
        ImageRecognitionRecognitionResultCommonTitle(
            resultState = ImageRecognitionResultState.Add,
            count = 1
        )
    }
}

/**
 * Builds the column header row from `resultState.recognitionResultHeader`, so which columns appear
 * depends on the state. There is no end padding, only start, top and bottom.
 */
@Composable
fun ImageRecognitionRecognitionResultHeader(
    resultState: ImageRecognitionResultState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 8.dp,
                top = 8.dp,
                bottom = 8.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each header cell is weighted by its field's weight, so cells share the row width in
        // proportion. The row item weights its cells with the same field constants, so columns
        // line up when the header list holds those fields in the same order.
        resultState
            .recognitionResultHeader
            .forEach { resultField ->
                ImageRecognitionRecognitionResultCommonHeaderItem(
                    field = resultField,
                    modifier = Modifier.weight(resultField.weight)
                )
            }
    }
}

/**
 * One header label, resolved from `field.textId` and drawn small in the tertiary colour. Its
 * horizontal position comes from `field.horizontalArrangement`, the same arrangement the matching
 * value cell in the row uses.
 */
@Composable
fun ImageRecognitionRecognitionResultCommonHeaderItem(
    field: ImageRecognitionRecognitionResultField,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = field.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = field.textId),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 12.textDp,
            style = LocalTextStyle.current
                .copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
        )
    }
}

/**
 * Shows the header produced for the Add state on a phone-sized preview.
 */
@Composable
@Preview(device = "id:pixel_7a", showBackground = true)
private fun ImageRecognitionRecognitionResultHeaderAddStatePreview() {
    PublicFeatureTheme {
        ImageRecognitionRecognitionResultHeader(resultState = ImageRecognitionResultState.Add)
    }
}

/**
 * Lays out one recognized holding as a row: stock identity, three numeric text fields and a store
 * toggle. Each numeric field owns a `TextFieldState` plus an interaction source whose focus flag
 * drives its colour, its select-all and the two sync effects at the bottom.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageRecognitionRecognitionResultRowItem(
    item: ImageRecognitionResultItem,
    editable: Boolean,
    onValueChange: (value: String, field: ImageRecognitionRecognitionResultField) -> Unit,
    onStoreClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `initialText` is read only when the state is first created. Later changes to `item` reach
    // the field only through `ObserveTextFieldStateValueChanged`.
    val averageCostTextFieldState = rememberTextFieldState(initialText = item.averageCost.toString())
    // The same interaction source is passed into the text field, so focus events raised there
    // surface here as `averageCostIsFocused`.
    val averageCostTextFieldFocusInteractionSource = remember { MutableInteractionSource() }
    val averageCostIsFocused by averageCostTextFieldFocusInteractionSource.collectIsFocusedAsState()

    val totalShareTextFieldState = rememberTextFieldState(initialText = item.totalShare.toString())
    val totalShareTextFieldFocusInteractionSource = remember { MutableInteractionSource() }
    val totalShareIsFocused by totalShareTextFieldFocusInteractionSource.collectIsFocusedAsState()

    // `toBigDecimal().toPlainString()` avoids the exponent form that `Double.toString` uses for
    // large values. For example, 12345678.0 is seeded as "12345678.0" instead of "1.2345678E7",
    // and 10_000.11 as "10000.11".
    val totalCostTextFieldState = rememberTextFieldState(initialText = item.totalCost.toBigDecimal().toPlainString())
    val totalCostTextFieldFocusInteractionSource = remember { MutableInteractionSource() }
    val totalCostIsFocused by totalCostTextFieldFocusInteractionSource.collectIsFocusedAsState()

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The stock identity cell takes the Stock field's weight, so its width matches the header
        // column.
        InventoryStock(
            holdingType = item.type,
            stockName = item.stockName,
            stockId = item.stockId,
            modifier = Modifier.weight(weight = ImageRecognitionRecognitionResultField.Stock.weight)
        )
        // The average-cost formatter receives the focus flag; the share and price formatters take
        // none. An output transformation only changes what is displayed, so the parsing below
        // still reads the raw state text.
        val averageCostOutputTransformation =
            rememberAverageCostOutputTransformation(isFocused = averageCostIsFocused)
        // `originNumber` is the recognized value the cell compares its text against when choosing
        // a colour.
        ImageRecognitionRecognitionResultNumber(
            field = ImageRecognitionRecognitionResultField.AverageCost,
            originNumber = item.averageCost,
            textFieldState = averageCostTextFieldState,
            interactionSource = averageCostTextFieldFocusInteractionSource,
            isFocused = averageCostIsFocused,
            editable = editable,
            modifier = Modifier.weight(weight = ImageRecognitionRecognitionResultField.AverageCost.weight),
            outputTransformation = averageCostOutputTransformation
        )
        val totalShareOutputTransformation = rememberShareOutputTransformation()
        ImageRecognitionRecognitionResultNumber(
            field = ImageRecognitionRecognitionResultField.TotalShare,
            originNumber = item.totalShare,
            textFieldState = totalShareTextFieldState,
            interactionSource = totalShareTextFieldFocusInteractionSource,
            isFocused = totalShareIsFocused,
            editable = editable,
            modifier = Modifier.weight(weight = ImageRecognitionRecognitionResultField.TotalShare.weight),
            outputTransformation = totalShareOutputTransformation
        )
        val totalCostOutputTransformation = rememberPriceOutputTransformation()
        ImageRecognitionRecognitionResultNumber(
            field = ImageRecognitionRecognitionResultField.TotalCost,
            originNumber = item.totalCost,
            textFieldState = totalCostTextFieldState,
            interactionSource = totalCostTextFieldFocusInteractionSource,
            isFocused = totalCostIsFocused,
            editable = editable,
            modifier = Modifier.weight(weight = ImageRecognitionRecognitionResultField.TotalCost.weight),
            outputTransformation = totalCostOutputTransformation
        )
        // The toggle does not flip `isNeedStore` itself. A click only calls `onStoreClicked`, and
        // the icon changes only when the parent supplies an item with a new flag.
        ImageRecognitionRecognitionResultStoreCheckBox(
            isStore = item.isNeedStore,
            onClick = onStoreClicked,
            modifier = Modifier.weight(weight = ImageRecognitionRecognitionResultField.Store.weight)
        )
    }

    // Syncs from model to field: while a field is unfocused, a new item value is written into its
    // text. Together with the next call this gives two-way sync, with focus deciding the direction
    // so the user's typing is never overwritten mid-edit.
    ObserveTextFieldStateValueChanged(
        averageCost = item.averageCost,
        averageCostTextFieldState = averageCostTextFieldState,
        averageCostIsFocused = averageCostIsFocused,
        totalShare = item.totalShare,
        totalShareTextFieldState = totalShareTextFieldState,
        totalShareIsFocused = totalShareIsFocused,
        totalCost = item.totalCost,
        totalCostTextFieldState = totalCostTextFieldState,
        totalCostIsFocused = totalCostIsFocused
    )
    // Syncs from field to model: while a field is focused, each parsed value is reported through
    // `onValueChange`. Each wrapper is rebuilt only when `onValueChange` changes. A null parse,
    // such as empty text or "-", is dropped, so clearing a field reports nothing.
    HandleTextFieldStateChange(
        averageCostTextFieldState = averageCostTextFieldState,
        onAverageCostChanged = remember(onValueChange) {
            { averageCost: Double? ->
                averageCost?.let {
                    // The parsed `Double` is sent back as text. For example, typed "100.50" parses
                    // to 100.5 and is reported as "100.5" with the `AverageCost` field.
                    onValueChange.invoke(
                        averageCost.toString(),
                        ImageRecognitionRecognitionResultField.AverageCost
                    )
                }
            }
        },
        averageCostIsFocused = averageCostIsFocused,
        totalShareTextFieldState = totalShareTextFieldState,
        onTotalShareChanged = remember(onValueChange) {
            { totalShare: Long? ->
                totalShare?.let {
                    // Shares parse as `Long`, so "10.5" yields null and is not reported. "007" is
                    // reported as "7".
                    onValueChange.invoke(
                        totalShare.toString(),
                        ImageRecognitionRecognitionResultField.TotalShare
                    )
                }
            }
        },
        totalShareIsFocused = totalShareIsFocused,
        totalCostTextFieldState = totalCostTextFieldState,
        onTotalCostChanged = remember(onValueChange) {
            { totalCost: Double? ->
                totalCost?.let {
                    // Total cost is reported through `Double.toString` of the parsed value,
                    // together with the `TotalCost` field.
                    onValueChange.invoke(
                        totalCost.toString(),
                        ImageRecognitionRecognitionResultField.TotalCost
                    )
                }
            }
        },
        totalCostIsFocused = totalCostIsFocused
    )
}

/**
 * One right-aligned, single-line numeric cell. Pressing Done clears focus, which turns `isFocused`
 * false. The row's effects then stop reporting typing and may write the item's value back.
 */
@Composable
fun ImageRecognitionRecognitionResultNumber(
    field: ImageRecognitionRecognitionResultField,
    originNumber: Number,
    textFieldState: TextFieldState,
    interactionSource: MutableInteractionSource,
    isFocused: Boolean,
    editable: Boolean,
    modifier: Modifier = Modifier,
    outputTransformation: OutputTransformation? = null
) {
    val focusManager = LocalFocusManager.current
    // `remember` has no key, so `origin` keeps the value from the first composition for as long as
    // this cell stays composed. A `Long` such as 1000 becomes 1000.0, which equals the parsed text
    // "1000".
    val origin = remember { originNumber.toDouble() }
    // Reading `textFieldState.text` during composition makes this cell recompose on each edit.
    // Text that is not a number gives null.
    val now = textFieldState.text.toString().toDoubleOrNull()
    // Highlight an edited value that differs from the recognized one while not being edited
    val color = when {
        // A field that is being edited, or that cannot be edited, always uses the primary colour.
        !editable || isFocused -> {
            LocalExtensionColorScheme.current.textAndIconPrimary
        }

        // Example: `origin` 100.13 with unfocused text "100.5" gives the theme colour. Text
        // "100.130" parses equal and stays primary. Empty text parses to null, which differs, so
        // it is also highlighted.
        origin != now -> {
            LocalExtensionColorScheme.current.textAndIconTheme3
        }

        else -> {
            LocalExtensionColorScheme.current.textAndIconPrimary
        }
    }

    // Keyed on focus, so this runs once per focus change. Gaining focus selects all the text, so
    // the first keystroke replaces the whole value. Losing focus does nothing here.
    LaunchedEffect(key1 = isFocused) {
        if (isFocused) {
            textFieldState.edit { selectAll() }
        }
    }
    Row(
        modifier = modifier.padding(start = 4.dp),
        horizontalArrangement = field.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When `editable` is false the field is disabled and cannot take focus. `isFocused` then
        // stays false and the colour stays primary.
        BasicTextField(
            state = textFieldState,
            modifier = Modifier.fillMaxWidth(),
            enabled = editable,
            readOnly = !editable,
            textStyle = TextStyle(
                color = color,
                fontSize = 16.textDp,
                textAlign = TextAlign.End,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            onKeyboardAction = remember(focusManager) {
                // The Done action only clears focus. The value has already been reported while
                // typing.
                KeyboardActionHandler {
                    focusManager.clearFocus()
                }
            },
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(ColorFFFFD7B2),
            outputTransformation = outputTransformation,
            decorator = TextFieldDecorator { innerTextField ->
                innerTextField()
            }
        )
    }
}

/**
 * Writes the item's values back into the text fields that are not being edited.
 */
@Composable
private fun ObserveTextFieldStateValueChanged(
    averageCost: Double,
    averageCostTextFieldState: TextFieldState,
    averageCostIsFocused: Boolean,
    totalShare: Long,
    totalShareTextFieldState: TextFieldState,
    totalShareIsFocused: Boolean,
    totalCost: Double,
    totalCostTextFieldState: TextFieldState,
    totalCostIsFocused: Boolean
) {
    // Re-runs when the item value changes or focus changes. The comparison is numeric, so text
    // "100.10" is kept as typed when the value is 100.1. Only a real difference replaces the text,
    // and only while unfocused.
    LaunchedEffect(key1 = averageCost, key2 = averageCostIsFocused) {
        val currentAverageCost = averageCostTextFieldState.text.toString().toDoubleOrNull()
        if (!averageCostIsFocused && currentAverageCost != averageCost) {
            averageCostTextFieldState.edit {
                // Replaces the whole content, from 0 to the current length, with the item value.
                replace(0, length, averageCost.toString())
            }
        }
    }
    // Compared as `Long`, so text "0010" matches 10 and stays as typed. Text that fails to parse
    // always differs and is overwritten on blur.
    LaunchedEffect(key1 = totalShare, key2 = totalShareIsFocused) {
        val currentTotalShare = totalShareTextFieldState.text.toString().toLongOrNull()
        if (!totalShareIsFocused && currentTotalShare != totalShare) {
            totalShareTextFieldState.edit {
                replace(0, length, totalShare.toString())
            }
        }
    }
    // The same write-back runs for total cost. It uses the plain-string form, matching how the
    // field was seeded.
    LaunchedEffect(key1 = totalCost, key2 = totalCostIsFocused) {
        val currentTotalCost = totalCostTextFieldState.text.toString().toDoubleOrNull()
        if (!totalCostIsFocused && currentTotalCost != totalCost) {
            totalCostTextFieldState.edit {
                replace(0, length, totalCost.toBigDecimal().toPlainString())
            }
        }
    }
}

/**
 * Reports the parsed text field values while the corresponding field is focused.
 */
@Composable
private fun HandleTextFieldStateChange(
    averageCostTextFieldState: TextFieldState,
    onAverageCostChanged: (Double?) -> Unit,
    averageCostIsFocused: Boolean,
    totalShareTextFieldState: TextFieldState,
    onTotalShareChanged: (Long?) -> Unit,
    totalShareIsFocused: Boolean,
    totalCostTextFieldState: TextFieldState,
    onTotalCostChanged: (Double?) -> Unit,
    totalCostIsFocused: Boolean
) {
    // The effect restarts whenever focus changes, and each run captures that moment's focus flag.
    // A run started while unfocused collects but ignores every value. `snapshotFlow` emits the
    // current parsed value first, then only values that differ. So gaining focus reports the
    // current value once, and typing "1.0" after "1" emits nothing new.
    LaunchedEffect(
        key1 = averageCostTextFieldState,
        key2 = averageCostIsFocused
    ) {
        snapshotFlow { averageCostTextFieldState.text.toString().toDoubleOrNull() }
            .collectLatest { text ->
                if (averageCostIsFocused) {
                    onAverageCostChanged.invoke(text)
                }
            }
    }
    LaunchedEffect(
        key1 = totalShareTextFieldState,
        key2 = totalShareIsFocused
    ) {
        // Share text is parsed as `Long`. Digits only reach the callback; grouped or decimal text
        // yields null and is skipped.
        snapshotFlow { totalShareTextFieldState.text.toString().toLongOrNull() }
            .collectLatest { text ->
                if (totalShareIsFocused) {
                    onTotalShareChanged(text)
                }
            }
    }
    LaunchedEffect(
        key1 = totalCostTextFieldState,
        key2 = totalCostIsFocused
    ) {
        // Total cost text is parsed as `Double` and reported only while its field is focused.
        snapshotFlow { totalCostTextFieldState.text.toString().toDoubleOrNull() }
            .collectLatest { text ->
                if (totalCostIsFocused) {
                    onTotalCostChanged(text)
                }
            }
    }
}

/**
 * Draws the store toggle as an image inside a clickable cell aligned like the Store column. The
 * image has no content description.
 */
@Composable
fun ImageRecognitionRecognitionResultStoreCheckBox(
    isStore: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on `isStore`, so the drawable is picked again whenever the flag changes. For example,
    // true picks the selected rectangle and false the unselected one.
    val resource = remember(isStore) {
        mutableIntStateOf(
            value = if (isStore) {
                R.drawable.public_feature_feature_inventory_select_rectangle
            } else {
                R.drawable.public_feature_feature_inventory_unselect_rectangle
            }
        )
    }
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = ImageRecognitionRecognitionResultField.Store.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = resource.intValue),
            contentDescription = null
        )
    }
}

/**
 * Preview of an editable row on a dark background, with every field seeded from a sample holding.
 */
@Composable
@Preview(
    group = "EDIT",
    device = "id:pixel_7a",
    showBackground = true,
    backgroundColor = 0xFF2D3032
)
/**
 * No-op callbacks are passed in, so edits and toggles change nothing beyond the text fields.
 */
private fun ImageRecognitionRecognitionResultRowItemEditablePreview() {
    PublicFeatureTheme {
        ImageRecognitionRecognitionResultRowItem(
            item = ImageRecognitionResultItem(
                averageCost = 100.13,
                totalShare = 1000,
                totalCost = 10_000.11,
                type = InventoryHoldingType.Stock,
                stockId = "2330",
                stockName = "台積電",
                isNeedStore = true,
                cashDividend = 0.0,
                shareDividend = 0.0,
                firstBuyDate = Calendar.getInstance(),
                originShare = 0,
                sellShare = 0
            ),
            editable = true,
            onValueChange = { _, _ -> },
            onStoreClicked = {}
        )
    }
}

/**
 * Preview of the same sample holding with editing turned off.
 */
@Composable
@Preview(
    group = "NON-EDIT",
    device = "id:pixel_7a",
    showBackground = true,
    backgroundColor = 0xFF2D3032
)
/**
 * With `editable = false` every number field is disabled and drawn in the primary colour.
 */
private fun ImageRecognitionRecognitionResultRowItemNotEditablePreview() {
    PublicFeatureTheme {
        ImageRecognitionRecognitionResultRowItem(
            item = ImageRecognitionResultItem(
                averageCost = 100.13,
                totalShare = 1000,
                totalCost = 10_000.11,
                type = InventoryHoldingType.Stock,
                stockId = "2330",
                stockName = "台積電",
                isNeedStore = true,
                cashDividend = 0.0,
                shareDividend = 0.0,
                firstBuyDate = Calendar.getInstance(),
                originShare = 0,
                sellShare = 0
            ),
            editable = false,
            onValueChange = { _, _ -> },
            onStoreClicked = {}
        )
    }
}
