/*
 * Renders a vertically scrolling table whose header row stays pinned at the top. The header and
 * every data row share one computed set of column widths. StickyHeaderTable reads its own maximum
 * width through BoxWithConstraints and turns the items, columns and measurement texts into those
 * widths. It then builds a LazyColumn with a sticky header, one keyed item per element of items
 * and an optional footer. One ScrollState object goes to the list's viewport modifier and to every
 * TableRow, along with the same frozenColumnCount and shadow color, so the header and data rows
 * get identical layout inputs.
 */
package com.privovio.publicfeature.ui.foundation.component.table

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumnWidth
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumns
import com.privovio.publicfeature.ui.foundation.component.table.extension.rememberTableColumnWidths
import com.privovio.publicfeature.ui.foundation.extension.tableHorizontalScrollViewport
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000

// region Public

/**
 * 通用 Table 元件，表頭固定於頂端。
 *
 * @param items 資料來源（List<T>）
 * @param columns 欄位設定（List<TableColumn<K>>）
 * @param itemKey 取出每列資料的唯一識別
 * @param header 表頭儲存格 Composable，只會填滿欄位寬度，不負責排除左欄。
 * @param cell 資料儲存格 Composable，只負責顯示資料，不負責排除左欄或表格寬度。
 * @param frozenColumnCount 左側固定欄位數量；0 表示不固定欄位。
 * @param shadowStartColor 左欄固定後的陰影起始色；結束色會使用它的透明版本。
 * @param measureTexts 內容自適應欄位的可見文字來源；通常只需提供標題、動態文字與必要長文字，
 *   若可見長度固定，盡量以 `TableColumnWidth.Content` 的 width / padding 表達。
 * @param measureTextStyle 內容自適應欄位量測文字時使用的 TextStyle。
 * @param footer 整張表的 footer；設定後會插入於資料列下方。
 * @param headerContainer 表頭最外層容器。可套用背景、clip、padding 或 decoration。
 * @param rowContainer 資料列最外層容器；content 是由 table 產生的單列內容。
 */
@Composable
fun <T, K> StickyHeaderTable(
    items: List<T>,
    columns: TableColumns<K>,
    itemKey: (T) -> Any,
    header: @Composable (TableColumn<K>) -> Unit,
    cell: @Composable (TableColumn<K>, T) -> Unit,
    modifier: Modifier = Modifier,
    frozenColumnCount: Int = 0,
    shadowStartColor: Color = ColorFF000000,
    measureTexts: ((TableColumn<K>, T) -> List<String>)? = null,
    measureTextStyle: TextStyle = TextStyle.Default,
    scrollState: ScrollState = rememberScrollState(),
    lazyListState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    footer: (@Composable () -> Unit)? = null,
    headerContainer: @Composable (content: @Composable () -> Unit) -> Unit = { it() },
    rowContainer: @Composable LazyItemScope.(item: T, content: @Composable () -> Unit) -> Unit = { _, content -> content() }
) {
    // BoxWithConstraints exposes maxWidth, which becomes the width budget for the column width
    // calculation, so a caller modifier such as widthIn(max = 420.dp) directly limits it.
    BoxWithConstraints(modifier = modifier) {
        // Computed once here from the whole item list, not just the visible rows, and handed to
        // the header and every row, so no row sizes its cells on its own.
        val columnWidths = rememberTableColumnWidths(
            items = items,
            columns = columns,
            availableWidth = maxWidth,
            textStyle = measureTextStyle,
            measureTexts = measureTexts
        )
        // Vertical scrolling comes from the LazyColumn itself; horizontal scrolling goes through
        // the viewport modifier bound to scrollState, the same state object each TableRow
        // receives.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .tableHorizontalScrollViewport(scrollState),
            state = lazyListState,
            contentPadding = contentPadding
        ) {
            // Emitted before the items, so it is the first list entry, and it stays pinned at the
            // top while data rows scroll beneath it.
            stickyHeader {
                // headerContainer wraps the whole header row and by default just invokes the
                // content; a custom container that never calls its content leaves the header
                // empty.
                headerContainer {
                    TableRow(
                        columns = columns,
                        widths = columnWidths,
                        scrollState = scrollState,
                        modifier = Modifier.fillMaxWidth(),
                        frozenColumnCount = frozenColumnCount,
                        shadowStartColor = shadowStartColor
                    ) { column ->
                        header(column)
                    }
                }
            }
            // Keys come from itemKey, so they must be unique within items, because LazyColumn
            // rejects duplicate keys; stable keys also let row state follow its item when the list
            // is reordered. An empty list produces only the header and the footer.
            items(
                count = items.size,
                key = { index -> itemKey(items[index]) }
            ) { index ->
                val item = items[index]
                // rowContainer runs in LazyItemScope and receives the item, so a caller can style
                // each row by its data; the default forwards the content unchanged.
                rowContainer(item) {
                    // Receives the same columns, widths, scrollState, frozen count and shadow
                    // color as the header row, which keeps cell edges lined up with header edges.
                    TableRow(
                        columns = columns,
                        widths = columnWidths,
                        scrollState = scrollState,
                        modifier = Modifier.fillMaxWidth(),
                        frozenColumnCount = frozenColumnCount,
                        shadowStartColor = shadowStartColor
                    ) { column ->
                        cell(column, item)
                    }
                }
            }
            // When footer is null, no extra item is added; otherwise it becomes one unkeyed item
            // after the last data row and scrolls with the rows instead of staying pinned.
            footer?.let {
                item { it() }
            }
        }
    }
}
// endregion

// region Preview
private enum class PreviewColumn(val title: String) {
    /**
     * title is the header label, and the first preview also uses it as a measurement string.
     */
    Stock("股票"),
    Amount("金額"),
    Ratio("比率"),
    Lending("借券")
}

private data class PreviewStock(
    val name: String,
    val id: String,
    val amount: String,
    val ratio: String,
    val lending: String
)

/**
 * Three rows with distinct ids, which the previews use as item keys; negative values and thousands
 * separators vary the text widths.
 */
private val previewStocks = listOf(
    PreviewStock("台積電", "2330", "1,234", "12.34%", "56"),
    PreviewStock("聯發科", "2454", "-987,654", "-5.67%", "1,024"),
    PreviewStock("長榮海運", "2603", "56", "0.01%", "-3")
)

/**
 * One column of each width kind: Stock fixed at 94.dp, Amount and Ratio content-sized between
 * 62.dp and 160.dp with 8.dp extra, and Lending as Fill with a 62.dp minimum.
 */
private val previewColumns = TableColumns(
    listOf(
        TableColumn(
            key = PreviewColumn.Stock,
            width = TableColumnWidth.Fixed(94.dp)
        ),
        TableColumn(
            key = PreviewColumn.Amount,
            width = TableColumnWidth.Content(
                min = 62.dp,
                max = 160.dp,
                extraWidth = 8.dp
            )
        ),
        TableColumn(
            key = PreviewColumn.Ratio,
            width = TableColumnWidth.Content(
                min = 62.dp,
                max = 160.dp,
                extraWidth = 8.dp
            )
        ),
        TableColumn(
            key = PreviewColumn.Lending,
            width = TableColumnWidth.Fill(min = 62.dp)
        )
    )
)

// Content 會保留內容寬度並允許水平捲動；Fill 會在 parent max width 足夠時平分剩餘空間。
/**
 * Fixed 固定寬度欄位，應使用於表頭左側，顯示股票.
 * Content 根據內容寬度調整，但欄寬受限於 minWidth / maxWidth.
 * 若內容文字不變更，以 extraWidth 來控制欄寬即可.
 *
 * Fill 在同 Row 中，無足夠空間讓其他 Column 展示內容，則只提供寬度於 minWidth.
 * 若有足夠空間將平分.
 */
@Preview(showBackground = true)
@Composable
private fun StickyHeaderTablePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Combines measurement texts, a footer and one frozen column in a single table.
        StickyHeaderTable(
            items = previewStocks,
            columns = previewColumns,
            itemKey = { it.id },
            measureTexts = { column, item ->
                when(column.key) {
                    // Stock measures its title, the name and the id as separate strings, matching
                    // the two-line cell text; the else branch gives Amount and Ratio no texts at
                    // all.
                    PreviewColumn.Stock -> listOf(column.key.title, item.name, item.id)
                    // Lending measures its title plus a fixed sample string rather than the cell
                    // values.
                    PreviewColumn.Lending -> listOf(column.key.title, "先天型態")
                    else -> emptyList()
                }
            },
            header = { column ->
                PreviewHeader(column, PreviewHeaderMark.None) {}
            },
            cell = { column, item ->
                PreviewCell(column, item)
            },
            frozenColumnCount = 1,
            footer = {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {
                    BasicText("我是 FOOTER")
                }
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun StickyHeaderTableNoFrozenPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Relies on the defaults: no frozen columns, no measurement texts, no footer and freshly
        // remembered scroll states.
        StickyHeaderTable(
            items = previewStocks,
            columns = previewColumns,
            itemKey = { it.id },
            header = { column ->
                PreviewHeader(column, PreviewHeaderMark.None) {}
            },
            cell = { column, item ->
                PreviewCell(column, item)
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun StickyHeaderTableContentFillPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The 420.dp cap bounds maxWidth; the column minimums add up to 176 + 48 + 48 + 96 =
        // 368.dp, leaving 52.dp beyond the minimums at the cap.
        StickyHeaderTable(
            items = previewStocks,
            columns = TableColumns(
                listOf(
                    TableColumn(
                        key = PreviewColumn.Stock,
                        width = TableColumnWidth.Fixed(176.dp)
                    ),
                    TableColumn(
                        key = PreviewColumn.Amount,
                        width = TableColumnWidth.Content(
                            min = 48.dp,
                            max = 160.dp
                        )
                    ),
                    TableColumn(
                        key = PreviewColumn.Ratio,
                        width = TableColumnWidth.Content(
                            min = 48.dp,
                            max = 160.dp
                        )
                    ),
                    TableColumn(
                        key = PreviewColumn.Lending,
                        width = TableColumnWidth.Fill(min = 96.dp)
                    )
                )
            ),
            itemKey = { it.id },
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 420.dp),
            header = { column ->
                PreviewHeader(column, PreviewHeaderMark.None) {}
            },
            cell = { column, item ->
                PreviewCell(column, item)
            },
            frozenColumnCount = 1
        )
    }
}

/**
 * Draws a header label with an optional sort arrow and a click handler; the previews here always
 * pass None and an empty handler.
 */
@Composable
private fun PreviewHeader(
    column: TableColumn<PreviewColumn>,
    mark: PreviewHeaderMark,
    onClick: () -> Unit
) {
    val colors = LocalExtensionColorScheme.current
    // For example, Amount with Descending shows its title followed by " ▼", while None appends
    // nothing.
    val markText = when (mark) {
        PreviewHeaderMark.None -> ""
        PreviewHeaderMark.Ascending -> " ▲"
        PreviewHeaderMark.Descending -> " ▼"
    }
    // Fixed 欄位固定在左側，內容靠起點對齊；所有內容欄位與 Fill 欄位靠右對齊。
    val textAlign = when (column.key) {
        // Only the Stock column aligns to the start edge.
        PreviewColumn.Stock -> TextAlign.Start
        else -> TextAlign.End
    }

    // fillMaxWidth lets the text span the width the row gives the cell, so End alignment pushes
    // the label to the right edge; because clickable comes before padding, the click area includes
    // the padding.
    BasicText(
        text = "${column.key.title}$markText",
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick()
            }
            .padding(horizontal = 4.dp),
        style = TextStyle(
            fontSize = 12.textDp,
            textAlign = textAlign,
            lineHeight = 1.2.em
        ),
        color = remember(colors) {
            // remember keyed on colors keeps one producer per color scheme, and the color itself
            // is read whenever the producer is invoked.
            ColorProducer {
                colors.textAndIconSecondary
            }
        }
    )
}

/**
 * Stock shows the name and id on two lines through the newline; every other column shows its raw
 * string.
 */
private fun previewCellText(
    column: TableColumn<PreviewColumn>,
    stock: PreviewStock
): String = when (column.key) {
    PreviewColumn.Stock -> "${stock.name}\n${stock.id}"
    PreviewColumn.Amount -> stock.amount
    PreviewColumn.Ratio -> stock.ratio
    PreviewColumn.Lending -> stock.lending
}

@Composable
private fun PreviewCell(
    column: TableColumn<PreviewColumn>,
    stock: PreviewStock
) {
    val colors = LocalExtensionColorScheme.current
    // Drives the padding, box alignment and text alignment below: Stock gets 8.dp horizontal
    // padding and start alignment, every other column gets 4.dp and end alignment.
    val isStockColumn = column.key == PreviewColumn.Stock

    // defaultMinSize gives each cell at least 48.dp of height, while the two-line Stock text can
    // make its cell taller.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .padding(horizontal = if (isStockColumn) 8.dp else 4.dp),
        contentAlignment = if (isStockColumn) Alignment.CenterStart else Alignment.CenterEnd
    ) {
        BasicText(
            text = previewCellText(column = column, stock = stock),
            style = TextStyle(
                fontSize = 14.textDp,
                textAlign = if (isStockColumn) TextAlign.Start else TextAlign.End,
                lineHeight = 1.2.em
            ),
            color = remember(colors) {
                // Same producer pattern as the header, using the primary text color.
                ColorProducer {
                    colors.textAndIconPrimary
                }
            }
        )
    }
}
// endregion
