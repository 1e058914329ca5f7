/*
 * Renders one editable holding row of an inventory table: a fixed stock column, then a
 * horizontally scrolling strip of numeric fields for average cost, shares, total cost, cash
 * dividend and share dividend, then a delete icon. Each field owns a TextFieldState and an
 * interaction source. The focus flag from that source drives the row tint, select-all on focus,
 * and the direction data flows. While a field is unfocused, ObserveTextFieldStateValueChanged
 * copies the item's average cost, share and total cost into the text. While it is focused,
 * HandleTextFieldStateChange parses the typed text and reports it through the callbacks, so writes
 * from the first path are never echoed back to the caller.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import java.util.Calendar
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.selectAll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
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
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditRow
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.tableHorizontalScrollContent
import com.privovio.publicfeature.ui.foundation.extension.tableShadowDivider
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 庫存編輯列最小高度
 */
private val INVENTORY_EDIT_ROW_MIN_HEIGHT = 48.dp

/**
 * 刪除列表項目最小觸控區域高度
 */
private val INVENTORY_EDIT_DELETE_MIN_TOUCH_HEIGHT = 48.dp

/**
 * 新增的股票項目標示寬度
 */
private val INVENTORY_EDIT_NEW_ADDED_INDICATOR_WIDTH = 2.dp

/**
 * 股票區域寬度
 */
private val INVENTORY_EDIT_STOCK_WIDTH = 122.dp

/**
 * 庫存編輯列
 *
 * 顯示單筆庫存編輯資料，包含股票名稱／代號、均價、股數、總成本、現金股利、股票股利及刪除按鈕。
 * 依據[InventoryHoldingType]
 * 決定是否顯示均價輸入欄位。
 *
 * @param item 庫存編輯項目資料
 * @param modifier 修飾符
 * @param scrollState 水平捲動狀態
 * @param onAverageCostChanged 當均價輸入變更時的回調
 * @param onShareChanged 當股數輸入變更時的回調
 * @param onTotalCostChanged 當總成本輸入變更時的回調
 * @param onCashDividendChanged 當現金股利輸入變更時的回調
 * @param onShareDividendChanged 當股票股利輸入變更時的回調
 * @param onDeleted 當按鈕被點擊準備進行刪除時的回調
 */
@Composable
fun InventoryEditRow(
    item: InventoryEditItem,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    onAverageCostChanged: (Double?) -> Unit = {},
    onShareChanged: (Long) -> Unit = {},
    onTotalCostChanged: (Double?) -> Unit = {},
    onCashDividendChanged: (Double?) -> Unit = {},
    onShareDividendChanged: (Double?) -> Unit = {},
    onDeleted: () -> Unit = {},
) {
    // rememberTextFieldState uses its initial text only on first composition. Later changes to the
    // item reach the field through ObserveTextFieldStateValueChanged, not through this argument.
    val averageCostTextFieldState = rememberTextFieldState(initialText = item.originAverageCost?.toString().orEmpty())
    val averageCostInteractionSource = remember { MutableInteractionSource() }
    // This focus flag is read by the background tint, by the field's appearance and select-all
    // behaviour, and by both sync helpers at the end of this function. Each of the other four
    // fields repeats the same state, interaction source and focus trio.
    val averageCostInputIsFocused = averageCostInteractionSource.collectIsFocusedAsState()

    // The share field is seeded from originShare, while later syncing compares against item.share.
    val shareTextFieldState = rememberTextFieldState(initialText = item.originShare.toString())
    val shareInteractionSource = remember { MutableInteractionSource() }
    val shareInputIsFocused = shareInteractionSource.collectIsFocusedAsState()
    // toBigDecimal().toPlainString() keeps large totals out of exponent form. For example, 1.0E7
    // becomes "10000000" instead of "1.0E7", and 100000.0 becomes "100000.0".
    val totalCostTextFieldState = rememberTextFieldState(initialText = item.originTotalCost?.toBigDecimal()?.toPlainString().orEmpty())
    val totalCostInteractionSource = remember { MutableInteractionSource() }
    val totalCostInputIsFocused = totalCostInteractionSource.collectIsFocusedAsState()

    // Both dividend fields are seeded once from the item and are not part of
    // ObserveTextFieldStateValueChanged. After first composition, only the user's typing changes
    // their text.
    val cashDividendTextFieldState = rememberTextFieldState(initialText = item.cashDividend?.toString().orEmpty())
    val cashDividendInteractionSource = remember { MutableInteractionSource() }
    val cashDividendInputIsFocused = cashDividendInteractionSource.collectIsFocusedAsState()
    val shareDividendTextFieldState = rememberTextFieldState(initialText = item.shareDividend?.toString().orEmpty())
    val shareDividendInteractionSource = remember { MutableInteractionSource() }
    val shareDividendInputIsFocused = shareDividendInteractionSource.collectIsFocusedAsState()

    /**
     * 背景顏色
     *
     * 當其中一項欄位處於編輯狀態時整列要變色
     */
    val defaultBackgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
    // Both colours are read during composition. The effect below is keyed on Unit, so it keeps
    // using the colours captured when it first started.
    val focusBackgroundColor = LocalExtensionColorScheme.current.surfacePrimary
    // The colour is held in remembered state rather than computed inline, so only the effect below
    // changes it. It starts at the default colour before any field has focus.
    val backgroundColor: MutableState<Color> = remember {
        mutableStateOf(defaultBackgroundColor)
    }
    // The effect starts once and keeps collecting for as long as the row is in composition.
    // snapshotFlow re-evaluates the OR whenever any of the five focus states changes.
    // distinctUntilChanged then writes the colour only when the row as a whole switches between
    // editing and idle, not when focus simply moves within the row.
    LaunchedEffect(key1 = Unit) {
        snapshotFlow {
            averageCostInputIsFocused.value ||
                    shareInputIsFocused.value ||
                    totalCostInputIsFocused.value ||
                    cashDividendInputIsFocused.value ||
                    shareDividendInputIsFocused.value
        }
            .distinctUntilChanged()
            .collectLatest { isEditing ->
                backgroundColor.value = if (isEditing) {
                    focusBackgroundColor
                } else {
                    defaultBackgroundColor
                }
            }
    }

    // The tint is applied to the whole outer row, so it also covers the fixed stock column. The
    // shadow divider starts at the stock column's width, which is the boundary between the fixed
    // and scrolling parts.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = INVENTORY_EDIT_ROW_MIN_HEIGHT)
            .background(backgroundColor.value)
            .tableShadowDivider(
                startColor = LocalExtensionColorScheme.current.surfaceShadow,
                startX = InventoryEditRow.Stock.width.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The stock column sits outside the scrolling row, so it stays in place while the value
        // columns scroll.
        InventoryEditStock(
            isNewAdded = item.isNewAdded,
            holdingType = item.holdingType,
            stockId = item.stockId,
            stockName = item.stockName,
            modifier = Modifier
                .width(InventoryEditRow.Stock.width.dp)
        )
        // weight(1f) gives the scrolling strip all width left after the stock column. Only this
        // inner row receives scrollState.
        Row(
            modifier = Modifier
                .weight(1f)
                .tableHorizontalScrollContent(scrollState),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Short-sell and margin-trade rows get an empty box of the same width instead of an
            // average cost field, so their later columns line up with other rows. The average cost
            // state still exists and can still be written while unfocused. Because no field is
            // attached to its interaction source, its focus flag stays false and
            // onAverageCostChanged is not called.
            if (item.holdingType is InventoryHoldingType.ShortSell || item.holdingType is InventoryHoldingType.MarginTrade) {
                Box(
                    modifier = Modifier.width(InventoryEditRow.AverageCost.width.dp)
                )
            } else {
                // This transformation receives the focus flag, so its displayed form can differ
                // between editing and idle. It only changes what is drawn, not the stored text
                // that gets parsed.
                val averageCostOutputTransformation =
                    rememberAverageCostOutputTransformation(isFocused = averageCostInputIsFocused.value)
                InventoryEditCostTextField(
                    modifier = Modifier
                        .width(InventoryEditRow.AverageCost.width.dp)
                        .testTagWithResourceId("average_cost_view"),
                    textFieldState = averageCostTextFieldState,
                    horizontalAlignment = InventoryEditRow.AverageCost.horizontalAlignment,
                    interactionSource = averageCostInteractionSource,
                    isFocused = averageCostInputIsFocused.value,
                    outputTransformation = averageCostOutputTransformation
                )
            }
            // The share, total cost and dividend transformations do not take the focus flag, so
            // their display rule is the same whether or not the field is being edited.
            val shareHoldingsOutputTransformation = rememberShareOutputTransformation()
            InventoryEditShareTextField(
                modifier = Modifier
                    .width(InventoryEditRow.ShareHoldings.width.dp)
                    .testTagWithResourceId("share_view"),
                textFieldState = shareTextFieldState,
                horizontalAlignment = InventoryEditRow.ShareHoldings.horizontalAlignment,
                interactionSource = shareInteractionSource,
                isFocused = shareInputIsFocused.value,
                outputTransformation = shareHoldingsOutputTransformation
            )
            // Total cost and both dividends each remember their own price transformation instance.
            val totalCostOutputTransformation = rememberPriceOutputTransformation()
            InventoryEditCostTextField(
                modifier = Modifier
                    .width(InventoryEditRow.TotalCost.width.dp)
                    .testTagWithResourceId("cost_view"),
                textFieldState = totalCostTextFieldState,
                horizontalAlignment = InventoryEditRow.TotalCost.horizontalAlignment,
                interactionSource = totalCostInteractionSource,
                isFocused = totalCostInputIsFocused.value,
                outputTransformation = totalCostOutputTransformation
            )
            // Cash dividend uses the dividend text field, which has no finishing rule, unlike the
            // share field.
            val cashDividendOutputTransformation = rememberPriceOutputTransformation()
            InventoryEditDividendTextField(
                modifier = Modifier
                    .width(InventoryEditRow.CashDividend.width.dp)
                    .testTagWithResourceId("cash_dividend_view"),
                textFieldState = cashDividendTextFieldState,
                horizontalAlignment = InventoryEditRow.CashDividend.horizontalAlignment,
                interactionSource = cashDividendInteractionSource,
                isFocused = cashDividendInputIsFocused.value,
                outputTransformation = cashDividendOutputTransformation
            )
            // The share dividend is parsed as a Double like the other money fields, not as a Long
            // like the share count.
            val shareDividendOutputTransformation = rememberPriceOutputTransformation()
            InventoryEditDividendTextField(
                modifier = Modifier
                    .width(InventoryEditRow.ShareDividend.width.dp)
                    .testTagWithResourceId("share_dividend_view"),
                textFieldState = shareDividendTextFieldState,
                horizontalAlignment = InventoryEditRow.ShareDividend.horizontalAlignment,
                interactionSource = shareDividendInteractionSource,
                isFocused = shareDividendInputIsFocused.value,
                outputTransformation = shareDividendOutputTransformation
            )
            // The delete column is given a 48dp minimum height, so the tap target stays at least
            // that tall even though the icon is 24dp.
            InventoryEditDelete(
                modifier = Modifier
                    .width(InventoryEditRow.Delete.width.dp)
                    .heightIn(min = INVENTORY_EDIT_DELETE_MIN_TOUCH_HEIGHT),
                onDeleted = onDeleted,
                horizontalAlignment = InventoryEditRow.Delete.horizontalAlignment,
            )
        }
    }
    // 監聽輸入值改變
    ObserveTextFieldStateValueChanged(
        averageCost = item.averageCost,
        averageCostTextFieldState = averageCostTextFieldState,
        averageCostIsFocused = averageCostInputIsFocused.value,
        share = item.share,
        shareTextFieldState = shareTextFieldState,
        shareIsFocused = shareInputIsFocused.value,
        totalCost = item.totalCost,
        totalCostTextFieldState = totalCostTextFieldState,
        totalCostIsFocused = totalCostInputIsFocused.value
    )
    // Callbacks fire only while the matching field is focused. Because
    // ObserveTextFieldStateValueChanged writes only while a field is unfocused, a value pushed in
    // from the item is not reported back as user input.
    HandleTextFieldStateChange(
        averageCostTextFieldState = averageCostTextFieldState,
        onAverageCostChanged = onAverageCostChanged,
        averageCostIsFocused = averageCostInputIsFocused.value,
        shareTextFieldState = shareTextFieldState,
        onShareChanged = onShareChanged,
        shareIsFocused = shareInputIsFocused.value,
        totalCostTextFieldState = totalCostTextFieldState,
        onTotalCostChanged = onTotalCostChanged,
        totalCostIsFocused = totalCostInputIsFocused.value,
        cashDividendTextFieldState = cashDividendTextFieldState,
        onCashDividendChanged = onCashDividendChanged,
        cashDividendIsFocused = cashDividendInputIsFocused.value,
        shareDividendTextFieldState = shareDividendTextFieldState,
        onShareDividendChanged = onShareDividendChanged,
        shareDividendIsFocused = shareDividendInputIsFocused.value
    )
}

/**
 * 股票資訊區塊
 *
 * 顯示股票代號與股票名稱。
 *
 * @param isNewAdded 是否為新增庫存
 * @param modifier 修飾符
 */
@Composable
private fun InventoryEditStock(
    isNewAdded: Boolean,
    holdingType: InventoryHoldingType,
    stockId: String,
    stockName: String,
    modifier: Modifier = Modifier,
) {
    // 取得主題顏色，用來標示新增資料的左側指示線
    val newAddedIndicatorColor = LocalExtensionColorScheme.current.textAndIconTheme3

    // 建立 Box 作為外層容器，透過 drawBehind 可在內容背後繪製圖形（例如左側的指示線）
    Box(
        modifier = if (isNewAdded) {
            // drawRect starts at the top-left corner by default. size.copy keeps the box's own
            // height and narrows the width to the indicator width, which draws a thin stripe along
            // the start edge behind the stock content.
            modifier.drawBehind {
                // 在這個容器的背景層繪製一條垂直寬條，作為「新增庫存」的標記
                drawRect(
                    color = newAddedIndicatorColor,       // 指示線顏色
                    size = size.copy(
                        width = INVENTORY_EDIT_NEW_ADDED_INDICATOR_WIDTH.toPx()  // 指示線寬度
                    )
                )
            }
        } else {
            // 若不是新增資料，就只是單純套用傳入的 modifier，不額外繪製指示線
            modifier
        },

        // 表示 Box 裡面的內容會自動往「左邊垂直置中」的位置排列。
        contentAlignment = Alignment.CenterStart
    ) {
        // The stock content has a fixed width here, independent of the width passed in through
        // modifier. CenterStart then pins it to the start edge of the box.
        InventoryStock(
            holdingType = holdingType,
            stockName = stockName,
            stockId = stockId,
            modifier = Modifier.width(INVENTORY_EDIT_STOCK_WIDTH)
        )
    }
}

/**
 * 庫存輸入欄位
 *
 * 負責顯示可編輯的純數字輸入框，並根據是否聚焦切換文字顏色。
 *
 * @param textFieldState 輸入欄位狀態
 * @param horizontalAlignment 欄位內文字水平對齊方式
 * @param modifier 外部修飾符
 * @param interactionSource 輸入互動來源物件
 * @param isFocused 是否處於聚焦狀態，影響外觀
 * @param onInputFinished 按下完成鍵時觸發的 callback，之後會清除焦點
 * @param decorator 自訂輸入框外觀
 * @param outputTransformation 控制輸入顯示內容轉換邏輯
 */
@Composable
private fun InventoryEditTextField(
    textFieldState: TextFieldState,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    isFocused: Boolean = false,
    onInputFinished: () -> Unit = {},
    decorator: TextFieldDecorator? = null,
    outputTransformation: OutputTransformation? = null,
) {
    // The focus manager is needed so the Done key can drop focus after onInputFinished runs.
    val focusManager = LocalFocusManager.current
    // The text colour switches on the same focus flag that tints the row, so the active field
    // stands out against the tinted row.
    val textColor = if (isFocused) {
        LocalExtensionColorScheme.current.textAndIconTheme3
    } else {
        LocalExtensionColorScheme.current.textAndIconPrimary
    }

    // 聚焦後全選文字
    LaunchedEffect(key1 = isFocused) {
        // The effect is keyed on isFocused, so it runs each time focus flips and acts only on
        // gaining focus. Selecting everything lets the first keystroke replace the old value, so
        // focusing "1000" and typing 5 leaves "5". selectAll changes only the selection, so the
        // parsed value is unchanged and the change flows do not emit.
        if (isFocused) {
            textFieldState.edit {
                selectAll()
            }
        }
    }

    // 金額輸入欄位為 right to left 對齊方式
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = horizontalAlignment
    ) {
        BasicTextField(
            state = textFieldState,
            textStyle = TextStyle(
                color = textColor,
                fontSize = 16.textDp,
                textAlign = TextAlign.End,
                lineHeight = 1.2.em
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            onKeyboardAction = remember(focusManager, onInputFinished) {
                // onInputFinished runs before clearFocus. Any text it writes is therefore made
                // while the field still counts as focused, and the unfocused sync runs only after
                // that.
                KeyboardActionHandler {
                    onInputFinished()
                    focusManager.clearFocus()
                }
            },
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(LocalExtensionColorScheme.current.textAndIconTheme3),
            outputTransformation = outputTransformation,
            decorator = decorator
        )
    }
}

/**
 * 成本（均價／總成本）輸入框
 *
 * 以[InventoryEditTextField]
 * 為基礎，套用內距與金額輸出格式。
 *
 * @param textFieldState 輸入狀態
 * @param horizontalAlignment 文字對齊方式
 * @param modifier 外部修飾符
 * @param interactionSource 輸入互動來源
 * @param isFocused 是否聚焦
 * @param outputTransformation 金額輸出轉換格式化邏輯
 */
@Composable
private fun InventoryEditCostTextField(
    textFieldState: TextFieldState,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    isFocused: Boolean = false,
    outputTransformation: OutputTransformation? = null,
) {
    // The decorator pins the inner text to the end of its box, matching TextAlign.End. The cost,
    // share and dividend fields each build an identical decorator.
    val decorator = TextFieldDecorator { innerTextField ->
        Box(contentAlignment = Alignment.CenterEnd) {
            innerTextField()
        }
    }
    // The padding is added after the caller's width. A column of width W therefore leaves W minus
    // 12dp for the text, with the gap on the start side.
    InventoryEditTextField(
        textFieldState = textFieldState,
        modifier = modifier.padding(start = 12.dp),
        horizontalAlignment = horizontalAlignment,
        interactionSource = interactionSource,
        isFocused = isFocused,
        decorator = decorator,
        outputTransformation = outputTransformation
    )
}

/**
 * 持股輸入框
 *
 * 用於輸入股數，完成輸入時若不是有效的非負整數則重設為 0。
 *
 * @param textFieldState 輸入狀態
 * @param horizontalAlignment 文字對齊方式
 * @param modifier 外部修飾符
 * @param interactionSource 輸入互動來源
 * @param isFocused 是否聚焦
 * @param outputTransformation 股數格式轉換
 */
@Composable
private fun InventoryEditShareTextField(
    textFieldState: TextFieldState,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    isFocused: Boolean = false,
    outputTransformation: OutputTransformation? = null,
) {
    // The share field differs from the cost and dividend fields only in the onInputFinished rule
    // below.
    val decorator = TextFieldDecorator { innerTextField ->
        Box(contentAlignment = Alignment.CenterEnd) {
            innerTextField()
        }
    }
    // The rule runs only on the keyboard Done action. Leaving the field by tapping elsewhere does
    // not trigger it.
    InventoryEditTextField(
        textFieldState = textFieldState,
        modifier = modifier.padding(start = 12.dp),
        horizontalAlignment = horizontalAlignment,
        interactionSource = interactionSource,
        isFocused = isFocused,
        onInputFinished = {
            val shareValue = textFieldState.text.toString().toLongOrNull()
            if (shareValue == null || shareValue < 0) {
                // Empty, negative, non-numeric or out-of-range text is replaced with "0". For
                // example, "", "-5", "1,000" and a 20-digit number all become "0", while "12" is
                // left as typed.
                textFieldState.edit {
                    replace(0, length, "0")
                }
            }
        },
        decorator = decorator,
        outputTransformation = outputTransformation
    )
}

/**
 * 股利輸入框
 *
 * 適用於現金股利或股票股利輸入。
 *
 * @param textFieldState 輸入狀態
 * @param horizontalAlignment 文字對齊方式
 * @param modifier 外部修飾符
 * @param interactionSource 輸入互動來源
 * @param isFocused 是否聚焦
 * @param outputTransformation 股利格式化邏輯
 */
@Composable
private fun InventoryEditDividendTextField(
    textFieldState: TextFieldState,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    isFocused: Boolean = false,
    outputTransformation: OutputTransformation? = null,
) {
    val decorator = TextFieldDecorator { innerTextField ->
        Box(contentAlignment = Alignment.CenterEnd) {
            innerTextField()
        }
    }
    InventoryEditTextField(
        textFieldState = textFieldState,
        modifier = modifier.padding(start = 12.dp),
        horizontalAlignment = horizontalAlignment,
        interactionSource = interactionSource,
        isFocused = isFocused,
        decorator = decorator,
        outputTransformation = outputTransformation
    )
}

/**
 * 刪除按鈕
 *
 * 顯示刪除圖示，點擊後觸發刪除 callback。
 *
 * @param onDeleted 點擊後執行的刪除行為
 * @param horizontalAlignment 圖示水平對齊方式
 * @param modifier 外部修飾符
 */
@Composable
private fun InventoryEditDelete(
    onDeleted: () -> Unit,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
) {
    // The whole column is clickable, not just the icon, so the tap area is the full column width
    // and at least the minimum height set by the caller.
    Column(
        modifier = modifier.clickable(onClick = onDeleted),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = horizontalAlignment
    ) {
        // The icon is loaded as a vector resource at a fixed 24dp, centred vertically and aligned
        // horizontally by the column.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_inventory_edit_delete),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .testTagWithResourceId("delete_imageView")
        )
    }
}

/**
 * 未聚焦時將外部資料同步回輸入欄位
 */
@Composable
private fun ObserveTextFieldStateValueChanged(
    averageCost: Double?,
    averageCostTextFieldState: TextFieldState,
    averageCostIsFocused: Boolean,
    share: Long,
    shareTextFieldState: TextFieldState,
    shareIsFocused: Boolean,
    totalCost: Double?,
    totalCostTextFieldState: TextFieldState,
    totalCostIsFocused: Boolean,
) {
    // 均價輸入
    LaunchedEffect(key1 = averageCost, key2 = averageCostIsFocused) {
        // The comparison is on parsed values, not on text. If the field shows "100" and
        // averageCost is 100.0, nothing is rewritten, so the user's "100" is kept instead of
        // becoming "100.0". Empty text and a null cost both compare as null, so that case is also
        // left alone.
        val localAverageCost = averageCostTextFieldState.text.toString().toDoubleOrNull()
        // The effect is keyed on the value and the focus flag. It runs when the item's value
        // changes and again when the field loses focus, so on blur the text is brought back in
        // line with whatever the caller stored.
        if (!averageCostIsFocused && localAverageCost != averageCost) {
            averageCostTextFieldState.edit {
                replace(0, length, averageCost?.toString().orEmpty())
            }
        }
    }
    // 股數輸入
    LaunchedEffect(key1 = share, key2 = shareIsFocused) {
        // share is non-null, so empty or unparseable text always triggers a rewrite. For example,
        // a cleared field becomes "0" on blur if the caller stored 0.
        val localShare = shareTextFieldState.text.toString().toLongOrNull()
        if (!shareIsFocused && (localShare == null || localShare != share)) {
            shareTextFieldState.edit {
                replace(0, length, share.toString())
            }
        }
    }
    // 總成本輸入
    LaunchedEffect(key1 = totalCost, key2 = totalCostIsFocused) {
        // Total cost follows the same rule as average cost. Writes use toPlainString so the
        // re-synced text has the same shape as the initial text.
        val localTotalCost = totalCostTextFieldState.text.toString().toDoubleOrNull()
        if (!totalCostIsFocused && localTotalCost != totalCost) {
            totalCostTextFieldState.edit {
                replace(0, length, totalCost?.toBigDecimal()?.toPlainString().orEmpty())
            }
        }
    }
}

/**
 * 監聽欄位輸入變更並觸發對應 callback
 *
 * 對多個 TextFieldState 進行監聽，當輸入變更時，解析為 Double 或 Long 後呼叫對應 callback。
 *
 * @param averageCostTextFieldState 均價狀態
 * @param onAverageCostChanged 均價變更 callback
 * @param averageCostIsFocused 均價是否聚焦
 * @param shareTextFieldState 股數狀態
 * @param onShareChanged 股數變更 callback
 * @param shareIsFocused 股數是否聚焦
 * @param totalCostTextFieldState 總成本狀態
 * @param onTotalCostChanged 總成本變更 callback
 * @param totalCostIsFocused 總成本是否聚焦
 * @param cashDividendTextFieldState 現金股利狀態
 * @param onCashDividendChanged 現金股利變更 callback
 * @param cashDividendIsFocused 現金股利是否聚焦
 * @param shareDividendTextFieldState 股票股利狀態
 * @param onShareDividendChanged 股票股利變更 callback
 * @param shareDividendIsFocused 股票股利是否聚焦
 */
@Composable
private fun HandleTextFieldStateChange(
    averageCostTextFieldState: TextFieldState,
    onAverageCostChanged: (Double?) -> Unit,
    averageCostIsFocused: Boolean,
    shareTextFieldState: TextFieldState,
    onShareChanged: (Long) -> Unit,
    shareIsFocused: Boolean,
    totalCostTextFieldState: TextFieldState,
    onTotalCostChanged: (Double?) -> Unit,
    totalCostIsFocused: Boolean,
    cashDividendTextFieldState: TextFieldState,
    onCashDividendChanged: (Double?) -> Unit,
    cashDividendIsFocused: Boolean,
    shareDividendTextFieldState: TextFieldState,
    onShareDividendChanged: (Double?) -> Unit,
    shareDividendIsFocused: Boolean,
) {
    // Each of the five effects is keyed on its state and focus flag, so it restarts whenever focus
    // flips. snapshotFlow emits its current value on start, so gaining focus on "100" immediately
    // reports 100.0. While unfocused, the restarted collector drops every emission.
    LaunchedEffect(
        key1 = averageCostTextFieldState,
        key2 = averageCostIsFocused
    ) {
        snapshotFlow {
            // snapshotFlow emits only when the parsed result changes. Typing "100" then "100."
            // both parse to 100.0, so the second keystroke sends nothing, while clearing the field
            // sends null.
            averageCostTextFieldState.text.toString().toDoubleOrNull()
        }
            .collectLatest { averageCost ->
                if (averageCostIsFocused) {
                    onAverageCostChanged(averageCost)
                }
            }
    }
    LaunchedEffect(
        key1 = shareTextFieldState,
        key2 = shareIsFocused
    ) {
        snapshotFlow {
            // Share text is parsed as a Long, so a decimal such as "1.5" parses to null.
            shareTextFieldState.text.toString().toLongOrNull()
        }
            .collectLatest { share ->
                if (shareIsFocused) {
                    // Null is reported as 0. Clearing the field, or typing "abc", sends
                    // onShareChanged(0) while the text itself stays as typed until blur.
                    onShareChanged(share ?: 0L)
                }
            }
    }
    LaunchedEffect(
        key1 = totalCostTextFieldState,
        key2 = totalCostIsFocused
    ) {
        snapshotFlow {
            totalCostTextFieldState.text.toString().toDoubleOrNull()
        }
            .collectLatest { totalCost ->
                if (totalCostIsFocused) {
                    // For total cost, empty or unparseable text is reported as null, not 0. The
                    // caller receives the raw parsed value.
                    onTotalCostChanged(totalCost)
                }
            }
    }
    LaunchedEffect(
        key1 = cashDividendTextFieldState,
        key2 = cashDividendIsFocused
    ) {
        snapshotFlow {
            cashDividendTextFieldState.text.toString().toDoubleOrNull()
        }
            .collectLatest { cashDividend ->
                if (cashDividendIsFocused) {
                    // The cash dividend reports null for empty or unparseable text. Because
                    // dividends are never synced back, the typed text remains on screen after
                    // blur.
                    onCashDividendChanged(cashDividend)
                }
            }
    }
    LaunchedEffect(
        key1 = shareDividendTextFieldState,
        key2 = shareDividendIsFocused
    ) {
        snapshotFlow {
            shareDividendTextFieldState.text.toString().toDoubleOrNull()
        }
            .collectLatest { shareDividend ->
                if (shareDividendIsFocused) {
                    // The share dividend behaves like the cash dividend: it reports null for empty
                    // or unparseable text.
                    onShareDividendChanged(shareDividend)
                }
            }
    }
}

// region Preview
@Preview(showBackground = true)
@Composable
private fun InventoryEditRowHasInputStockTypePreview() {
    // Every preview wraps the row in the theme so the colours from LocalExtensionColorScheme
    // resolve.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The item is a stock holding with every value filled, so all five inputs show their
        // seeded text and there is no new-added stripe.
        InventoryEditRow(
            item = InventoryEditItem(
                stockId = "1234",
                stockName = "範例股票",
                holdingType = InventoryHoldingType.Stock,
                isNewAdded = false,
                originAverageCost = 100.0,
                originShare = 1000L,
                originTotalCost = 100000.0,
                averageCost = 100.0,
                share = 1000L,
                totalCost = 100000.0,
                cashDividend = 5.0,
                shareDividend = 0.5,
                hasRemoved = false,
                firstBuyDate = Calendar.getInstance()
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun InventoryEditRowHasInputMarginTradeTypePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // With a margin-trade holding, the average cost column renders as an empty box of the same
        // width.
        InventoryEditRow(
            item = InventoryEditItem(
                stockId = "1234",
                stockName = "範例股票",
                holdingType = InventoryHoldingType.MarginTrade,
                isNewAdded = false,
                originAverageCost = 100.0,
                originShare = 1000L,
                originTotalCost = 100000.0,
                averageCost = 100.0,
                share = 1000L,
                totalCost = 100000.0,
                cashDividend = 5.0,
                shareDividend = 0.5,
                hasRemoved = false,
                firstBuyDate = Calendar.getInstance()
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun InventoryEditRowNoInputPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // With a new-added item, the start stripe is drawn. The null values leave the cost and
        // dividend fields empty, and the share field shows "0".
        InventoryEditRow(
            item = InventoryEditItem(
                stockId = "1234",
                stockName = "範例股票",
                holdingType = InventoryHoldingType.Stock,
                isNewAdded = true,
                originAverageCost = null,
                originShare = 0L,
                originTotalCost = null,
                averageCost = null,
                share = 0L,
                totalCost = null,
                cashDividend = null,
                shareDividend = null,
                hasRemoved = false,
                firstBuyDate = Calendar.getInstance()
            )
        )
    }
}
// endregion
