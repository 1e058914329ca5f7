/*
 * Shows a modal summary after positions are closed: profit, ROI and trade type in a row, a donut
 * chart of each stock's transaction amount ratio beside a matching list, and two buttons. Data
 * flows one way: the caller passes an InventoryClosePositionsUiState down, the private composables
 * only render it, and each button click logs an analytics event and then sends one
 * InventoryClosePositionsUiAction back through onAction. The chart is an MPAndroidChart PieChart
 * hosted in an AndroidView. Chart slices and list dots both take their colors from
 * getTransactionAmountRatioItemColor by item index, so slice and row colors match.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvSellStockDetailClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvSellStockDetailViewed
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.data.getColor
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsTransactionAmountRatioItem
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiAction
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4969DC
import com.privovio.publicfeature.ui.foundation.theme.ColorFFA2DDFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF696E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF9850
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD792
import com.privovio.publicfeature.utils.extension.orDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlinx.collections.immutable.persistentListOf

/**
 * Smallest size that every step-based auto-sized text in this dialog may shrink to. Each text's
 * maxFontSize is its normal size, so long values shrink in steps down to this floor instead of
 * being cut off first.
 */
private const val AUTO_SIZE_MIN_FONT_SIZE_DP = 8

/**
 * Public entry point. It wraps the view in a Dialog that ignores back presses, outside taps and
 * dismiss requests. The dialog therefore stays on screen until the caller stops composing it,
 * usually after handling one of the two actions.
 */
@Composable
fun InventoryClosePositionsDialog(
    uiState: InventoryClosePositionsUiState,
    onAction: (InventoryClosePositionsUiAction) -> Unit
) {
    // The Unit key makes the view event fire once each time the dialog enters composition. Later
    // recompositions with a new uiState do not log it again.
    LaunchedEffect(Unit) {
        analyticsAdapter.logInvSellStockDetailViewed()
    }

    // onDismissRequest is empty and both dismiss flags are false. Neither the system back gesture
    // nor a tap on the scrim can close the dialog, so the buttons are the only way out.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        InventoryClosePositionsDialogView(
            state = uiState,
            onAction = onAction
        )
    }
}

/**
 * Lays out title, details, ratio section and buttons top to bottom on a rounded dark card. Spacers
 * of 16, 16 and 32 dp separate them. Analytics logging happens here, before the action is
 * forwarded.
 */
@Composable
private fun InventoryClosePositionsDialogView(
    state: InventoryClosePositionsUiState,
    onAction: (InventoryClosePositionsUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(ColorFF252525)
            .padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = 12.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        InventoryClosePositionsDialogTitle()
        Spacer(Modifier.height(16.dp))
        InventoryClosePositionsDialogDetails(
            profit = state.profit,
            roi = state.roi,
            type = state.offsetTradeType
        )
        Spacer(Modifier.height(16.dp))
        InventoryClosePositionsDialogTransactionAmountRatio(
            list = state.transactionAmountRatioItems
        )
        Spacer(Modifier.height(32.dp))
        // Each handler logs the click with the same literal shown on its button, then forwards the
        // matching action. Keep the logged string in step with the button text in
        // InventoryClosePositionsDialogIKnowButton and InventoryClosePositionsDialogCheckButton.
        InventoryClosePositionsDialogButtons(
            onIKnowClicked = {
                analyticsAdapter.logInvSellStockDetailClicked("我知道了")
                onAction(InventoryClosePositionsUiAction.OnIKnowClicked)
            },
            onCheckClicked = {
                analyticsAdapter.logInvSellStockDetailClicked("立即查看")
                onAction(InventoryClosePositionsUiAction.OnCheckClicked)
            }
        )
    }
}

@Composable
private fun InventoryClosePositionsDialogTitle(
    modifier: Modifier = Modifier
) {
    // Single-line centered title. A longer translation is ellipsized rather than wrapped.
    Text(
        text = stringResource(R.string.public_feature_feature_inventory_close_positions_dialog_title),
        modifier = modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 1.2.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Three equal-weight columns separated by 1 dp dividers. The row has five children, so the 16 dp
 * spacing adds four gaps, 64 dp in all. With two 2 dp of dividers, each item gets one third of the
 * width minus 66 dp.
 */
@Composable
private fun InventoryClosePositionsDialogDetails(
    profit: Double?,
    roi: Double?,
    type: InventoryOffsetTradeType,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Profit is formatted with a plus sign for positive values and RoundingMode.DOWN. When
        // profit is null, the ?. chain yields null and orDefault supplies the shown text. The
        // color comes from getPriceChangeColor on the nullable value, so a null profit still gets
        // a color.
        InventoryClosePositionsDialogDetailItem(
            title = stringResource(R.string.public_feature_feature_inventory_close_positions_profit),
            content = profit?.toNumberFormat(
                positivePrefix = "+",
                roundingMode = RoundingMode.DOWN
            ).orDefault(),
            contentColor = profit.getPriceChangeColor(),
            modifier = Modifier.weight(1f)
        )

        InventoryClosePositionsDialogDetailDivider()

        // The % is appended only inside the safe-call chain. A null roi therefore falls straight
        // to orDefault without a stray % sign.
        InventoryClosePositionsDialogDetailItem(
            title = stringResource(R.string.public_feature_feature_inventory_close_positions_roi),
            content = roi?.toNumberFormat(
                decimalPointPlaceholderCount = 1,
                positivePrefix = "+"
            )?.plus("%").orDefault(),
            contentColor = roi.getPriceChangeColor(),
            modifier = Modifier.weight(1f)
        )

        InventoryClosePositionsDialogDetailDivider()

        InventoryClosePositionsDialogDetailItem(
            title = stringResource(R.string.public_feature_feature_inventory_close_positions_trade_type),
            content = type.getText(),
            contentColor = type.getColor(),
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Title above value. The value uses step-based auto-size from 20 down to
 * AUTO_SIZE_MIN_FONT_SIZE_DP within one line, so long numbers in a narrow third of the row shrink
 * before they are ellipsized.
 */
@Composable
private fun InventoryClosePositionsDialogDetailItem(
    title: String,
    content: String,
    contentColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicText(
            text = title,
            style = TextStyle(
                fontSize = 16.textDp,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = { Color.White }
        )
        // The color is passed as a lambda. BasicText reads it at draw time, and here it returns
        // the contentColor captured for this composition.
        BasicText(
            text = content,
            style = TextStyle(
                fontSize = 20.textDp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = { contentColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = AUTO_SIZE_MIN_FONT_SIZE_DP.textDp,
                maxFontSize = 20.textDp
            )
        )
    }
}

@Composable
private fun InventoryClosePositionsDialogDetailDivider(
    modifier: Modifier = Modifier
) {
    // Fixed 1 by 42 dp vertical line. It is centered by the parent row's CenterVertically
    // alignment.
    Box(
        modifier = modifier
            .size(
                width = 1.dp,
                height = 42.dp
            )
            .background(color = ColorFF5C5C5C)
    )
}

/**
 * Maps each trade type to its string resource. Because the when is used as an expression with no
 * else branch, it must cover every case. Adding a new InventoryOffsetTradeType value will not
 * compile until a branch is added here.
 */
@Composable
private fun InventoryOffsetTradeType.getText(): String {
    return stringResource(
        when (this) {
            InventoryOffsetTradeType.None -> {
                R.string.public_feature_feature_inventory_close_positions_trade_type_none
            }

            InventoryOffsetTradeType.Short -> {
                R.string.public_feature_feature_inventory_close_positions_trade_type_short
            }

            InventoryOffsetTradeType.Swing -> {
                R.string.public_feature_feature_inventory_close_positions_trade_type_swing
            }

            InventoryOffsetTradeType.Long -> {
                R.string.public_feature_feature_inventory_close_positions_trade_type_long
            }
        }
    )
}

/**
 * Chart and list share the row in a 120:150 weight ratio after the 24 dp gap. For a 270 dp
 * remainder, the chart gets 120 dp and the list gets 150 dp. Height is at least 150 dp.
 * IntrinsicSize.Min lets a taller list raise the row height, and the chart then fills that height.
 */
@Composable
private fun InventoryClosePositionsDialogTransactionAmountRatio(
    list: List<InventoryClosePositionsTransactionAmountRatioItem>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 150.dp)
            .height(IntrinsicSize.Min)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        InventoryClosePositionsDialogTransactionAmountRatioChart(
            list = list,
            modifier = Modifier.weight(120f)
        )
        InventoryClosePositionsDialogTransactionAmountRatioDetails(
            list = list,
            modifier = Modifier.weight(150f)
        )
    }
}

@Composable
private fun InventoryClosePositionsDialogTransactionAmountRatioChart(
    list: List<InventoryClosePositionsTransactionAmountRatioItem>,
    modifier: Modifier = Modifier
) {
    // Box stacks its children. The centered label, declared after the AndroidView, is drawn on top
    // of the chart's middle.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Keyed on list, so the PieData is rebuilt only when the item list changes, not on every
        // recomposition. Each entry's value is its ratio as a Float. The chart divides each slice
        // by the total, so ratios 60, 30 and 10 become slices of 216, 108 and 36 degrees.
        val data = remember(list) {
            PieData(
                PieDataSet(
                    list.map { PieEntry(it.transactionAmountRatio.toFloat(), "") },
                    TRANSACTION_AMOUNT_RATIO_PIE_DATA_SET_LABEL
                ).apply {
                    // Slice values and labels are not drawn on the chart, because entry labels are
                    // empty and drawing values is off. selectionShift 0 keeps a tapped slice from
                    // moving outward. Colors are built per index with the same function as the
                    // list dots, so slice n matches row n.
                    setDrawValues(false)
                    selectionShift = 0f
                    colors = List(list.size) { index -> getTransactionAmountRatioItemColor(index).toArgb() }
                }
            )
        }

        // The factory runs only when the view is created, so the styling and the one-second Y
        // animation are set once. update runs on later recompositions and assigns the current
        // remembered data, then invalidate forces a redraw with it.
        AndroidView(
            factory = { context ->
                PieChart(context).apply {
                    // Legend and description are turned off, so stock names appear only in the
                    // detail column. The 70 percent transparent hole turns the pie into a ring
                    // that shows the card color behind it.
                    legend.isEnabled = false
                    description.isEnabled = false
                    isNestedScrollingEnabled = false
                    isDrawHoleEnabled = true
                    holeRadius = 70f
                    isRotationEnabled = false
                    usePercentValues = true
                    holeColor = Color.Transparent.toArgb()
                    // Text and color the chart uses when it has no data to draw.
                    setNoDataText("目前無法顯示")
                    setNoDataTextColor(Color.White.toArgb())
                    animateY(
                        1_000,
                        Easing.EaseInOutQuad
                    )
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { chart ->
                chart.let {
                    it.data = data

                    it.invalidate()
                }
            }
        )
        // The label is limited to half the box width and two lines, with auto-size down to the
        // shared minimum. Long translations therefore shrink to stay in the middle of the ring.
        BasicText(
            text = stringResource(R.string.public_feature_feature_inventory_close_positions_transaction_amount_ration),
            modifier = Modifier.fillMaxWidth(0.5f),
            style = TextStyle(
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            color = { Color.White },
            autoSize = TextAutoSize.StepBased(
                minFontSize = AUTO_SIZE_MIN_FONT_SIZE_DP.textDp,
                maxFontSize = 16.textDp
            )
        )
    }
}

@Composable
private fun InventoryClosePositionsDialogTransactionAmountRatioDetails(
    list: List<InventoryClosePositionsTransactionAmountRatioItem>,
    modifier: Modifier = Modifier
) {
    // One row per item, in list order. The index passed down picks the dot color, so this order
    // must match the order of the pie entries built from the same list.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        list.forEachIndexed { index, item ->
            InventoryClosePositionsDialogTransactionAmountRatioDetailItem(
                index = index,
                item = item
            )
        }
    }
}

@Composable
private fun InventoryClosePositionsDialogTransactionAmountRatioDetailItem(
    index: Int,
    item: InventoryClosePositionsTransactionAmountRatioItem,
    modifier: Modifier = Modifier
) {
    // An inner weighted row holds the dot and the name and takes all width left after the
    // fixed-width percentage on the right.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 8 dp colored dot. drawCircle with no radius fills the canvas, using the same index
            // color as the corresponding slice.
            Canvas(
                modifier = Modifier.size(size = 8.dp),
                onDraw = {
                    drawCircle(color = getTransactionAmountRatioItemColor(index = index))
                }
            )

            // An empty stockName falls back to a fixed literal, so an unnamed bucket still gets a
            // visible label. Names wrap to at most two lines and shrink if needed.
            BasicText(
                text = item.stockName.ifEmpty { "其他" },
                style = TextStyle(
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                color = { Color.White },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = AUTO_SIZE_MIN_FONT_SIZE_DP.textDp,
                    maxFontSize = 16.textDp
                )
            )
        }

        // The ratio is formatted with one decimal place and suffixed with %. The fixed
        // TRANSACTION_AMOUNT_RATIO_TEXT_WIDTH and end alignment make the percentages line up in a
        // right-aligned column, and auto-size shrinks values that do not fit in 56 dp.
        BasicText(
            text = "${
                item.transactionAmountRatio.toNumberFormat(
                    decimalPointFillZeroCount = 1,
                    decimalPointPlaceholderCount = 1
                )
            }%",
            modifier = Modifier.width(TRANSACTION_AMOUNT_RATIO_TEXT_WIDTH),
            style = TextStyle(
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = { Color.White },
            autoSize = TextAutoSize.StepBased(
                minFontSize = AUTO_SIZE_MIN_FONT_SIZE_DP.textDp,
                maxFontSize = 16.textDp
            )
        )
    }
}

/**
 * Palette lookup by position, shared by chart slices and list dots. Indices 0 to 3 get distinct
 * colors, and every index from 4 upward gets ColorFFA2DDFF. With six items, items 4 and 5 share
 * one color. A negative index also falls into the else branch.
 */
private fun getTransactionAmountRatioItemColor(
    index: Int
): Color {
    return when (index) {
        0 -> {
            ColorFFFFD792
        }

        1 -> {
            ColorFFFF696E
        }

        2 -> {
            ColorFF4969DC
        }

        3 -> {
            ColorFFFF9850
        }

        else -> {
            ColorFFA2DDFF
        }
    }
}

@Composable
private fun InventoryClosePositionsDialogButtons(
    onIKnowClicked: () -> Unit,
    onCheckClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Two equal-weight buttons with a 12 dp gap. The outlined button comes first and the filled
    // one second.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        InventoryClosePositionsDialogIKnowButton(
            onClick = onIKnowClicked,
            modifier = Modifier.weight(1f)
        )

        InventoryClosePositionsDialogCheckButton(
            onClick = onCheckClicked,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun InventoryClosePositionsDialogIKnowButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Transparent outlined button with a 1 dp gray border. Its contentColor of white becomes the
    // LocalContentColor that the text reads.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(
            width = 1.dp,
            color = ColorFF414141
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = Color.White
        ),
        contentPadding = BUTTON_CONTENT_PADDING
    ) {
        InventoryClosePositionsDialogButtonText(
            text = "我知道了"
        )
    }
}

@Composable
private fun InventoryClosePositionsDialogCheckButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Filled orange button. The white contentColor is provided to its content through
    // LocalContentColor.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ColorFFFF7800,
            contentColor = Color.White
        ),
        contentPadding = BUTTON_CONTENT_PADDING
    ) {
        InventoryClosePositionsDialogButtonText(
            text = "立即查看"
        )
    }
}

/**
 * The color is read from LocalContentColor, which the enclosing Button sets from its contentColor.
 * This keeps the text color in step with the button style instead of hard-coding it. The text
 * auto-sizes from 16 sp down to the shared minimum on one line.
 */
@Composable
private fun InventoryClosePositionsDialogButtonText(
    text: String,
    modifier: Modifier = Modifier
) {
    val contentColor = LocalContentColor.current
    BasicText(
        text = text,
        modifier = modifier.fillMaxWidth(),
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        color = { contentColor },
        autoSize = TextAutoSize.StepBased(
            minFontSize = AUTO_SIZE_MIN_FONT_SIZE_DP.textDp,
            maxFontSize = 16.sp
        )
    )
}

/**
 * Renders the card without the Dialog wrapper. The empty item list leaves the detail column
 * without rows.
 */
@Preview
@Composable
private fun InventoryClosePositionsDialogViewPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        InventoryClosePositionsDialogView(
            state = InventoryClosePositionsUiState(
                profit = 123.4567,
                roi = 123.4567,
                offsetTradeType = InventoryOffsetTradeType.None,
                transactionAmountRatioItems = persistentListOf()
            ),
            onAction = { }
        )
    }
}

/**
 * Fixed width of the percentage column in each detail row. It is sized for values such as 100.0%
 * at 16 units before auto-size shrinks them.
 */
private val TRANSACTION_AMOUNT_RATIO_TEXT_WIDTH = 56.dp

/**
 * Shared by both buttons so they keep the same inner padding and height.
 */
private val BUTTON_CONTENT_PADDING = PaddingValues(
    horizontal = 8.dp,
    vertical = 8.dp
)

/**
 * Name given to the pie data set. The legend is disabled, so it is not shown on screen.
 */
private const val TRANSACTION_AMOUNT_RATIO_PIE_DATA_SET_LABEL = "transaction_amount_ratio_pie_data_set"
