/*
 * Holds ready-made composable lambdas that render previews of StickyHeaderTable and TableRow with
 * the preview stock data, columns and cells. Each full preview lambda reads
 * LocalExtensionColorScheme once and uses its colours for the header background, row background
 * and dividers. The smaller lambdas only forward a column, or a column and a stock, to
 * PreviewHeader, PreviewCell or TableRowPreviewCell, and the full previews pass them in as
 * headerCell and cell. The first table preview is the only one with state: two remembered values
 * record which column is sorted and in which direction, and every header click rewrites both.
 */
package com.privovio.publicfeature.ui.foundation.component.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumnWidth
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumns
import com.privovio.publicfeature.ui.foundation.component.table.extension.rememberTableColumnWidths
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 負責管理 [com.privovio.publicfeature.ui.foundation.component.table] 內相關 Composable 函式的預覽顯示。
 */
@Suppress("ClassNaming")
internal object ComposableSingletons {

    /**
     * 負責管理 [StickyHeaderTable.kt] 內相關 Composable 函式的預覽顯示。
     */
    @Suppress("ClassNaming")
    internal object StickyHeaderTableKt {
        /**
         * Pass-through decorator that calls content exactly as given, adding no layout or styling
         * around it.
         */
        internal val `lambda$-820915631`: @Composable (@Composable () -> Unit) -> Unit = { content ->
            content()
        }

        /**
         * Row-level pass-through that ignores the item argument, which may be null, and simply
         * calls content.
         */
        internal val `lambda$706481683`: @Composable LazyItemScope.(Any?, @Composable () -> Unit) -> Unit =
            { _, content ->
                content()
            }

        /**
         * Cell renderer for the interactive preview that hands each column and stock pair straight
         * to PreviewCell.
         */
        internal val `lambda$1533455667`: @Composable (TableColumn<PreviewColumn>, PreviewStock) -> Unit =
            { column, stock ->
                PreviewCell(column, stock)
            }

        /**
         * Interactive preview that starts sorted by Amount, descending. The two values are held
         * with remember so a header click survives recomposition. Only the header whose key
         * matches sortColumn gets the current mark; every other header gets
         * PreviewHeaderMark.None.
         */
        internal val `lambda$913558260`: @Composable () -> Unit = {
            val colorScheme = LocalExtensionColorScheme.current
            var sortColumn by remember { mutableStateOf(PreviewColumn.Amount) }
            var sortMark by remember { mutableStateOf(PreviewHeaderMark.Descending) }

            StickyHeaderTable(
                items = previewStocks,
                columns = previewColumns,
                key = { stock -> stock.id },
                headerCell = { column ->
                    PreviewHeader(
                        column,
                        if (column.key == sortColumn) sortMark else PreviewHeaderMark.None,
                        {
                            // 同欄位且目前為降冪時切換為升冪，其餘情況皆為降冪
                            sortMark = if (column.key == sortColumn && sortMark == PreviewHeaderMark.Descending) {
                                // Worked example: with Amount Descending, clicking Amount gives
                                // Ascending. A second click on Amount fails the Descending test
                                // and falls to the else branch, giving Descending again.
                                PreviewHeaderMark.Ascending
                            } else {
                                // Reached when a different column is clicked or the same column is
                                // already Ascending. For example, with Amount Ascending, clicking
                                // Stock gives Stock Descending.
                                PreviewHeaderMark.Descending
                            }
                            // Must run after sortMark is computed, because the condition above
                            // compares against the previously sorted column. If this came first,
                            // the key test would always be true. Clicking Stock while Amount is
                            // Descending would then wrongly give Ascending.
                            sortColumn = column.key
                        }
                    )
                },
                cell = `lambda$1533455667`,
                modifier = Modifier.fillMaxWidth(),
                numberOfMainColumn = 1,
                columnWeight = { column, stock -> listOf(previewCellText(column, stock)) },
                headerTextStyle = TextStyle(fontSize = 14.textDp, fontWeight = FontWeight.Bold),
                footer = {
                    BasicText(
                        text = "\u8cc7\u6599\u66f4\u65b0\u65e5\u671f\uff1a2026/08/07",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        style = TextStyle(
                            fontSize = 12.textDp,
                            textAlign = TextAlign.Center,
                            lineHeight = 1.2.em
                        ),
                        color = ColorProducer { colorScheme.textAndIconTertiary }
                    )
                },
                headerBoxDecorator = { content ->
                    Box(
                        modifier = Modifier
                            .background(colorScheme.surfaceSecondary)
                            .height(34.dp),
                        contentAlignment = Alignment.TopStart,
                        content = { content() }
                    )
                },
                rowBoxDecorator = { _, content ->
                    Box(
                        modifier = Modifier.background(colorScheme.surfaceBackground1),
                        contentAlignment = Alignment.TopStart,
                        content = {
                            content()
                            Divider(
                                modifier = Modifier.align(Alignment.BottomStart),
                                color = colorScheme.surfaceSecondary
                            )
                        }
                    )
                }
            )
        }

        /**
         * Static header that never shows a sort mark and passes an empty click handler, so clicks
         * have no effect.
         */
        internal val `lambda$1497120429`: @Composable (TableColumn<PreviewColumn>) -> Unit = { column ->
            PreviewHeader(column, PreviewHeaderMark.None, {})
        }

        /**
         * Cell renderer for the two-column preview, forwarding to PreviewCell.
         */
        internal val `lambda$970150100`: @Composable (TableColumn<PreviewColumn>, PreviewStock) -> Unit =
            { column, stock ->
                PreviewCell(column, stock)
            }

        /**
         * Minimal preview with two columns and numberOfMainColumn set to 0. It passes no
         * columnWeight, headerTextStyle, footer or rowBoxDecorator, so StickyHeaderTable falls
         * back to its own defaults for those.
         */
        internal val `lambda$1074470293`: @Composable () -> Unit = {
            val colorScheme = LocalExtensionColorScheme.current
            val columns = remember {
                // Remembered so the same TableColumns instance is reused across recompositions.
                // Both columns use TableColumnWidth.Fill with the same 80.dp argument.
                TableColumns(
                    listOf(
                        TableColumn(PreviewColumn.Stock, TableColumnWidth.Fill(80.dp)),
                        TableColumn(PreviewColumn.Amount, TableColumnWidth.Fill(80.dp))
                    )
                )
            }

            StickyHeaderTable(
                items = previewStocks,
                columns = columns,
                key = { stock -> stock.id },
                headerCell = `lambda$1497120429`,
                cell = `lambda$970150100`,
                modifier = Modifier.fillMaxWidth(),
                numberOfMainColumn = 0,
                headerBoxDecorator = { content ->
                    Box(
                        modifier = Modifier
                            .background(colorScheme.surfaceSecondary)
                            .height(34.dp),
                        contentAlignment = Alignment.TopStart,
                        content = { content() }
                    )
                }
            )
        }

        /**
         * Static header for the mixed-width preview, with no sort mark and a no-op click.
         */
        internal val `lambda$-1551439546`: @Composable (TableColumn<PreviewColumn>) -> Unit = { column ->
            PreviewHeader(column, PreviewHeaderMark.None, {})
        }

        /**
         * Cell renderer for the mixed-width preview, forwarding to PreviewCell.
         */
        internal val `lambda$1875923391`: @Composable (TableColumn<PreviewColumn>, PreviewStock) -> Unit =
            { column, stock ->
                PreviewCell(column, stock)
            }

        /**
         * Preview that mixes one Fixed column with three ContentFill columns. columnWeight reports
         * each cell's text as a one-element list, in the same way as the interactive preview.
         * numberOfMainColumn is 1, and the row decorator draws a bottom divider over each row.
         */
        internal val `lambda$122470750`: @Composable () -> Unit = {
            val colorScheme = LocalExtensionColorScheme.current
            val columns = remember {
                // The Stock column is fixed at 106.dp. Amount, Ratio and Lending all share the
                // same ContentFill arguments, 62.dp, 160.dp and 8.dp.
                TableColumns(
                    listOf(
                        TableColumn(PreviewColumn.Stock, TableColumnWidth.Fixed(106.dp)),
                        TableColumn(PreviewColumn.Amount, TableColumnWidth.ContentFill(62.dp, 160.dp, 8.dp)),
                        TableColumn(PreviewColumn.Ratio, TableColumnWidth.ContentFill(62.dp, 160.dp, 8.dp)),
                        TableColumn(PreviewColumn.Lending, TableColumnWidth.ContentFill(62.dp, 160.dp, 8.dp))
                    )
                )
            }

            StickyHeaderTable(
                items = previewStocks,
                columns = columns,
                key = { stock -> stock.id },
                headerCell = `lambda$-1551439546`,
                cell = `lambda$1875923391`,
                modifier = Modifier.fillMaxWidth(),
                numberOfMainColumn = 1,
                columnWeight = { column, stock -> listOf(previewCellText(column, stock)) },
                headerTextStyle = TextStyle(fontSize = 14.textDp, fontWeight = FontWeight.Bold),
                headerBoxDecorator = { content ->
                    Box(
                        modifier = Modifier
                            .background(colorScheme.surfaceSecondary)
                            .height(34.dp),
                        contentAlignment = Alignment.TopStart,
                        content = { content() }
                    )
                },
                rowBoxDecorator = { _, content ->
                    Box(
                        modifier = Modifier.background(colorScheme.surfaceBackground1),
                        contentAlignment = Alignment.TopStart,
                        content = {
                            content()
                            Divider(
                                modifier = Modifier.align(Alignment.BottomStart),
                                color = colorScheme.surfaceSecondary
                            )
                        }
                    )
                }
            )
        }
    }

    /**
     * 負責管理 [TableRow.kt] 內相關 Composable 函式的預覽顯示。
     */
    @Suppress("ClassNaming")
    internal object TableRowKt {
        /**
         * Cell renderer for the first preview row, forwarding to TableRowPreviewCell.
         */
        internal val `lambda$126155148`: @Composable (TableColumn<TableRowPreviewColumn>) -> Unit = { column ->
            TableRowPreviewCell(column)
        }

        /**
         * Renders the same way as the lambda above but is a separate value, given only to the
         * second row.
         */
        internal val `lambda$-1178636221`: @Composable (TableColumn<TableRowPreviewColumn>) -> Unit = { column ->
            TableRowPreviewCell(column)
        }

        /**
         * Widths come from rememberTableColumnWidths, called with an empty item list, the preview
         * columns, 360.dp, the default text style and null. The same widths and the same
         * ScrollState instance are passed to both rows, so the two rows read one width result and
         * one scroll position.
         */
        internal val `lambda$-1661667868`: @Composable () -> Unit = {
            val colorScheme = LocalExtensionColorScheme.current
            val scrollState = rememberScrollState()
            val widths = rememberTableColumnWidths(
                emptyList<Any>(),
                tableRowPreviewColumns,
                360.dp,
                TextStyle.Default,
                null
            )

            Column(modifier = Modifier.background(colorScheme.surfaceBackground1)) {
                // The only argument that differs between the two rows is the fifth one, 1 here and
                // 0 below, so the preview shows both settings one above the other.
                TableRow(
                    tableRowPreviewColumns,
                    widths,
                    scrollState,
                    Modifier.fillMaxWidth(),
                    1,
                    cell = `lambda$126155148`
                )
                // Separates the two rows in surfaceSecondary, the same colour the table previews
                // use for their row dividers.
                Divider(color = colorScheme.surfaceSecondary)
                // Second row, identical to the first except for the fifth argument, 0, and its own
                // cell lambda.
                TableRow(
                    tableRowPreviewColumns,
                    widths,
                    scrollState,
                    Modifier.fillMaxWidth(),
                    0,
                    cell = `lambda$-1178636221`
                )
            }
        }
    }

}
