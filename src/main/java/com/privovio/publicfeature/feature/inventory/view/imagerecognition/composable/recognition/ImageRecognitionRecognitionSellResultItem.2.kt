/*
 * Builds the sell section of an image-recognition result list inside a lazy list: a title band
 * with the item count, a column header, one row per recognized item with dividers between rows,
 * and a bottom spacer. Each row shows stock info, average cost, original and remaining shares,
 * total cost and a store toggle, and holds its own remembered text-field states. The list wraps
 * the caller's callbacks per item, so a row reports store clicks without knowing which item it
 * shows. Header cells and row cells take their widths from the same field weights, so the columns
 * line up as long as both keep the same field order.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import java.util.Calendar
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayout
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
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.extension.toNumberFormat

/**
 * Adds lazy items in a fixed order: title, header, rows, footer. With an empty list the title
 * shows 0, the header and footer still appear, and no rows or dividers are added.
 */
fun LazyListScope.imageRecognitionRecognitionSellResultItem(
    items: List<ImageRecognitionResultItem>,
    onDescriptionClicked: () -> Unit,
    onItemValueChanged: (item: ImageRecognitionResultItem, field: ImageRecognitionRecognitionResultField, value: String) -> Unit,
    onItemStoreClicked: (item: ImageRecognitionResultItem) -> Unit
) {
    item {
        ImageRecognitionRecognitionSellResultTitle(onDescriptionClicked = onDescriptionClicked, count = items.size)
    }

    item {
        ImageRecognitionRecognitionSellResultHeader()
    }

    // The wrapped lambdas are remembered on the callback and the item, so a row gets the same
    // instance across recompositions until either changes. onValueChange also reorders arguments:
    // the row passes (value, field) and the outer callback receives (item, field, value).
    itemsIndexed(items) { index, item ->
        val onValueChange = remember(onItemValueChanged, item) {
            { value: String, field: ImageRecognitionRecognitionResultField ->
                onItemValueChanged.invoke(item, field, value)
            }
        }
        // Binds the current item so the row can call a no-argument click handler.
        val onStoreClicked = remember(onItemStoreClicked, item) {
            {
                onItemStoreClicked.invoke(item)
            }
        }

        //rowItem, keyed on its stock so a row's remembered texts never pass to another stock
        key(item.stockId, item.type) {
            // List rows always pass editable = false; only the preview passes true.
            ImageRecognitionRecognitionSellResultRowItem(
                item = item,
                editable = false,
                onValueChange = onValueChange,
                onStoreClicked = onStoreClicked
            )
        }

        // Dividers go only between rows: with 3 items, lastIndex is 2, so dividers follow indices
        // 0 and 1 and none follows the last row.
        if (index != items.lastIndex) {
            val color = LocalExtensionColorScheme.current
            Divider(
                color = color.borderPrimary
            )
        }
    }

    // The footer ends the section with a 16dp full-width gap.
    item {
        ImageRecognitionRecognitionResultFooter()
    }
}

/**
 * 辨識結果列表最後的留白列 (written from its callers: the sell list and its preview end with it).
 */
@Composable
private fun ImageRecognitionRecognitionResultFooter(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.fillMaxWidth().height(16.dp))
}

/**
 * Title band: a vertical gradient of surfaceTertiary from 0.4 to 0.1 alpha behind the count text
 * and a description icon, followed by a full-width divider.
 */
@Composable
private fun ImageRecognitionRecognitionSellResultTitle(
    count: Int,
    onDescriptionClicked: () -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier
        .fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    val color = LocalExtensionColorScheme.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        color.surfaceTertiary.copy(alpha = 0.4f),
                        color.surfaceTertiary.copy(alpha = 0.1f),
                    )
                )
            )
            .padding(vertical = 8.dp, horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With count 3 the text reads the Sell state's text, a full-width colon, then "3 檔". Font
        // padding is kept, and line height is 1.2em.
        Text(
            text = "${ImageRecognitionResultState.Sell.text}：$count 檔",
            color = LocalExtensionColorScheme.current.textAndIconTheme3,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            ),
            lineHeight = 1.2.em
        )

        // A 20dp icon whose click calls onDescriptionClicked; it has no content description.
        Image(
            modifier = Modifier
                .size(20.dp)
                .clickable { onDescriptionClicked.invoke() },
            imageVector = ImageVector.vectorResource(
                id = R.drawable.public_feature_feature_inventory_image_recognition_sell_description
            ),
            contentDescription = null
        )
    }

    Divider(
        color = LocalExtensionColorScheme.current.textAndIconTheme3
    )
}

@Composable
private fun ImageRecognitionRecognitionSellResultHeader(
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .padding(start = 8.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
) {
    // Header cells follow the Sell state's recognitionResultHeader order, each weighted by its
    // field's weight. OriginAndRemainShare gets the two-line header, and every other field uses
    // the common header item.
    ImageRecognitionResultState
        .Sell
        .recognitionResultHeader
        .forEach {
            when (it) {
                ImageRecognitionRecognitionResultField.OriginAndRemainShare -> {
                    ImageRecognitionRecognitionResultOriginAndRemainShareHeader(
                        modifier = Modifier.weight(it.weight)
                    )
                }

                else -> {
                    ImageRecognitionRecognitionResultCommonHeaderItem(
                        modifier = Modifier.weight(it.weight),
                        field = it
                    )
                }
            }
        }
}

@Composable
private fun ImageRecognitionRecognitionResultOriginAndRemainShareHeader(
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.End
) {
    // Two lines in one text: the first uses the Text's tertiary colour, and the parenthesised
    // second line, after the newline, is styled primary and medium weight.
    val text = buildAnnotatedString {
        append("原持有股數")
        withStyle(
            style = SpanStyle(
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 12.textDp,
                fontWeight = FontWeight.Medium,
            )
        ) {
            append("\n(異動後股數)")
        }
    }

    // End alignment matches the end-aligned original share number in the row cell below it.
    Text(
        text = text,
        color = LocalExtensionColorScheme.current.textAndIconTertiary,
        fontSize = 12.textDp,
        textAlign = TextAlign.End,
        lineHeight = 1.2.em,
    )
}

/**
 * One result row. Each text state takes its initial text only when first created, so later changes
 * to item do not reach the fields; the list keys rows by stock id and type for this reason.
 */
@Composable
fun ImageRecognitionRecognitionSellResultRowItem(
    item: ImageRecognitionResultItem,
    editable: Boolean,
    onValueChange: (value: String, field: ImageRecognitionRecognitionResultField) -> Unit,
    onStoreClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // For example, 100.5 starts the field as "100.5".
    val averageCostTextState = rememberTextFieldState(initialText = item.averageCost.toString())
    val averageCostFocusInteractionSource = remember { MutableInteractionSource() }
    // The focus flag goes both to the number cell and to the average-cost output transformation,
    // so its formatting can follow focus.
    val averageCostIsFocus by averageCostFocusInteractionSource.collectIsFocusedAsState()

    // Going through BigDecimal avoids exponent notation: 1.0E7 becomes "10000000", while 90450.0
    // stays "90450.0".
    val totalCostTextState = rememberTextFieldState(initialText = item.totalCost.toBigDecimal().toPlainString())
    val totalCostFocusInteractionSource = remember { MutableInteractionSource() }
    val totalCostIsFocus by totalCostFocusInteractionSource.collectIsFocusedAsState()


    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        //股票資訊
        InventoryStock(
            modifier = Modifier.weight(ImageRecognitionRecognitionResultField.Stock.weight),
            holdingType = item.type,
            stockName = item.stockName,
            stockId = item.stockId
        )

        // Average cost uses the focus-aware transformation, while total cost below uses the price
        // transformation, which takes no focus flag.
        ImageRecognitionRecognitionResultNumber(
            modifier = Modifier.weight(ImageRecognitionRecognitionResultField.AverageCost.weight),
            field = ImageRecognitionRecognitionResultField.AverageCost,
            originNumber = item.averageCost,
            textFieldState = averageCostTextState,
            interactionSource = averageCostFocusInteractionSource,
            isFocused = averageCostIsFocus,
            editable = editable,
            outputTransformation = rememberAverageCostOutputTransformation(isFocused = averageCostIsFocus),
        )

        //原持有股數/異動後股數
        ImageRecognitionRecognitionResultOriginAndRemainShare(
            modifier = Modifier.weight(ImageRecognitionRecognitionResultField.OriginAndRemainShare.weight),
            originShare = item.originShare,
            remainShare = item.totalShare
        )

        // The total cost cell has its own focus source, so the two number fields track focus
        // separately.
        ImageRecognitionRecognitionResultNumber(
            modifier = Modifier.weight(ImageRecognitionRecognitionResultField.TotalCost.weight),
            field = ImageRecognitionRecognitionResultField.TotalCost,
            originNumber = item.totalCost,
            textFieldState = totalCostTextState,
            interactionSource = totalCostFocusInteractionSource,
            isFocused = totalCostIsFocus,
            editable = editable,
            outputTransformation = rememberPriceOutputTransformation(),
        )

        // The checkbox shows item.isNeedStore and only forwards clicks; it changes only when the
        // caller supplies an updated item.
        ImageRecognitionRecognitionResultStoreCheckBox(
            isStore = item.isNeedStore,
            modifier = Modifier.weight(ImageRecognitionRecognitionResultField.Store.weight),
            onClick = onStoreClicked
        )
    }
}

/**
 * Stacks the original share count above the remaining share number in a cell at least 72dp high.
 */
@Composable
private fun ImageRecognitionRecognitionResultOriginAndRemainShare(
    originShare: Long,
    remainShare: Long,
    modifier: Modifier = Modifier
) {
    // The remaining share text is fixed at its first value, and this cell is never editable.
    val remainStateText = rememberTextFieldState(initialText = remainShare.toString())
    val remainStateInteractionSource = remember { MutableInteractionSource() }
    val remainShareIsFocus by remainStateInteractionSource.collectIsFocusedAsState()
    val remainShareOutputTransformation = rememberShareOutputTransformation()

    ConstraintLayout(
        modifier = modifier
            .heightIn(min = 72.dp)
    ) {
        // The input is pinned to the parent bottom, and the original text's bottom is linked to
        // the input's top, so the original sits directly above it with no top constraint.
        val (originText, remainShareInput) = createRefs()
        // BasicText takes its colour as a plain lambda, which cannot read composition locals, so
        // the colour is read here and captured. Auto-size steps the font between 6 and 14 so long
        // formatted counts shrink to fit the weighted width.
        val originTextColor = LocalExtensionColorScheme.current.textAndIconDisable

        //原持有股數
        BasicText(
            text = originShare.toNumberFormat(isShowThousandsSign = true),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(originText) {
                    bottom.linkTo(remainShareInput.top)
                }
                .padding(start = 4.dp, top = 4.dp, end = 4.dp),
            style = TextStyle(
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            color = {
                originTextColor
            },
            autoSize = TextAutoSize.StepBased(minFontSize = 6.textDp, maxFontSize = 14.textDp)
        )

        //異動後股數
        ImageRecognitionRecognitionResultNumber(
            modifier = Modifier.constrainAs(remainShareInput) {
                // Only a bottom link is set, so extra height from the 72dp minimum falls above the
                // original text.
                bottom.linkTo(parent.bottom)
            },
            field = ImageRecognitionRecognitionResultField.OriginAndRemainShare,
            originNumber = remainShare,
            textFieldState = remainStateText,
            interactionSource = remainStateInteractionSource,
            isFocused = remainShareIsFocus,
            editable = false,
            outputTransformation = remainShareOutputTransformation,
        )
    }
}

/**
 * The sample row is self-consistent: 1000 original shares minus 100 sold gives totalShare 900, and
 * 900 × 100.5 gives totalCost 90450.0. The cell therefore shows 1000 above 900.
 */
@Composable
@Preview
private fun ImageRecognitionRecognitionSellResultItemPreview() {
    // The title count is 0 even though one row is shown; the black background makes the theme's
    // colours visible.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            Column(
                modifier = Modifier
                    .background(Color.Black)
            ) {
                ImageRecognitionRecognitionSellResultTitle(
                    count = 0,
                    onDescriptionClicked = {}
                )
                ImageRecognitionRecognitionSellResultHeader()
                ImageRecognitionRecognitionSellResultRowItem(
                    modifier = Modifier,
                    item = ImageRecognitionResultItem(
                        stockId = "2330", stockName = "台積電", type = InventoryHoldingType.Stock,
                        averageCost = 100.5, totalShare = 900, totalCost = 90450.0, cashDividend = 0.0,
                        shareDividend = 0.0, firstBuyDate = Calendar.getInstance(), isNeedStore = true,
                        originShare = 1000, sellShare = 100
                    ),
                    onValueChange = { _, _ -> },
                    onStoreClicked = {},
                    editable = true
                )

                // One divider and the footer close the preview, as they close the list after its
                // last row.
                Divider(
                    color = LocalExtensionColorScheme.current.borderPrimary
                )

                ImageRecognitionRecognitionResultFooter()
            }
        }
    )
}
