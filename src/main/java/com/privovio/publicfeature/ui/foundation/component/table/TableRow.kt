/*
 * Lays out one table row as a frozen group of leading columns followed by a horizontally scrolling
 * group holding the remaining columns. TableRow splits the columns by frozenColumnCount and wraps
 * each cell in a Box sized from the resolved widths. It hands both groups to TableRowLayout as two
 * content slots. The measure policy measures the frozen slot first and uses its width and height
 * to constrain the scrollable slot. It then places the frozen slot at x=0 and the scrollable slot
 * directly after it. The preview declarations at the end build a three-column sample row, rendered
 * once with one frozen column and once with none.
 */
package com.privovio.publicfeature.ui.foundation.component.table

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.component.table.data.ResolvedTableColumnWidths
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumnWidth
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumns
import com.privovio.publicfeature.ui.foundation.component.table.extension.rememberTableColumnWidths
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.tableHorizontalScrollContent
import com.privovio.publicfeature.ui.foundation.extension.tableShadowDivider
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Kotlin's take and drop clamp the count, so a frozenColumnCount above the number of columns
 * freezes every column and leaves the scrollable Row empty. A negative count throws
 * IllegalArgumentException.
 */
@Composable
internal fun <K> TableRow(
    columns: TableColumns<K>,
    widths: ResolvedTableColumnWidths<K>,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    frozenColumnCount: Int = 0,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    shadowStartColor: Color = Color.Black,
    cellContent: @Composable (TableColumn<K>) -> Unit
) {
    val keys = columns.entries
    // With three columns and frozenColumnCount 1, Stock goes to the frozen slot and Amount and
    // Ratio go to the scrollable slot.
    val frozenColumns = keys.take(frozenColumnCount)
    val scrollableColumns = keys.drop(frozenColumnCount)
    // The scrollable Row gets tableShadowDivider only when at least one column is frozen, and it
    // always gets tableHorizontalScrollContent bound to scrollState.
    TableRowLayout(
        frozen = {
            Row(verticalAlignment = verticalAlignment) {
                // Every cell Box takes its width from widths.widthOf for its key, so a cell's
                // width comes from the shared resolved widths and not from its content.
                frozenColumns.forEach { column ->
                    Box(
                        modifier = Modifier.width(widths.widthOf(column.key)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        cellContent(column)
                    }
                }
            }
        },
        scrollable = {
            Row(
                modifier = Modifier
                    .then(if (frozenColumns.isEmpty()) Modifier else Modifier.tableShadowDivider(shadowStartColor))
                    .tableHorizontalScrollContent(scrollState),
                verticalAlignment = verticalAlignment
            ) {
                scrollableColumns.forEach { column ->
                    Box(
                        modifier = Modifier.width(widths.widthOf(column.key)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        cellContent(column)
                    }
                }
            }
        },
        modifier = modifier,
        verticalAlignment = verticalAlignment
    )
}

/**
 * Combines the two slots through a MultiContentMeasurePolicy, so the frozen measurement can drive
 * the scrollable constraints within a single measure pass.
 */
@Composable
private fun TableRowLayout(
    frozen: @Composable () -> Unit,
    scrollable: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
) {
    // The remember is keyed on verticalAlignment, so the policy object is rebuilt only when the
    // alignment changes.
    val measurePolicy = remember(verticalAlignment) {
        // The frozen slot is positioned inside the row height using
        // [verticalAlignment]; the scrollable slot is placed at y=0 right
        // after the frozen slot.
        object : MultiContentMeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<List<Measurable>>,
                constraints: Constraints
            ): MeasureResult {
                // Index 0 is the frozen slot and index 1 is the scrollable slot, following the
                // order of the contents list passed to Layout.
                val frozenPlaceable = measurables[0].measureFrozen(constraints)
                // When the frozen slot emits nothing, fixedWidth is 0, so the scrollable slot
                // starts at the left edge.
                val fixedWidth = frozenPlaceable?.width ?: 0
                // Suppose the frozen content is 48px tall and minHeight is 0. Then availableHeight
                // is 48, which becomes the minimum height of the scrollable slot.
                val availableHeight = maxOf(
                    frozenPlaceable?.height ?: 0,
                    constraints.minHeight
                )
                val scrollablePlaceable = measurables[1].measureScrollable(
                    constraints = constraints,
                    fixedWidth = fixedWidth,
                    availableHeight = availableHeight
                )

                // If the scrollable slot measures 60px against a 48px frozen slot, the row becomes
                // 60px tall and the frozen slot is aligned within those 60px.
                val naturalHeight = maxOf(
                    availableHeight,
                    scrollablePlaceable?.height ?: 0
                )
                // With a bounded width the row fills maxWidth. Otherwise it reports the sum of
                // both slot widths, for example 200 + 520 = 720px.
                val reportedWidth = when {
                    constraints.hasBoundedWidth -> constraints.maxWidth
                    else -> fixedWidth + (scrollablePlaceable?.width ?: 0)
                }
                return layout(reportedWidth, naturalHeight) {
                    // With CenterVertically, a 48px frozen slot in a 60px row is placed at y=6.
                    frozenPlaceable?.let { frozenPlaceable ->
                        val y = verticalAlignment.align(
                            size = frozenPlaceable.height,
                            space = naturalHeight
                        )
                        frozenPlaceable.place(0, y)
                    }
                    // The scrollable slot always sits at the top. Its minimum height already
                    // matches the frozen slot, so only the frozen slot needs alignment.
                    scrollablePlaceable?.place(fixedWidth, 0)
                }
            }
        }
    }
    Layout(
        contents = listOf(frozen, scrollable),
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * Only the first measurable of the slot is measured and any others are ignored. Null means the
 * slot emitted nothing. Dropping the minimums lets the frozen content take its natural size.
 */
private fun List<Measurable>.measureFrozen(constraints: Constraints): Placeable? {
    val measurable = this.firstOrNull() ?: return null
    return measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
}

private fun List<Measurable>.measureScrollable(
    constraints: Constraints,
    fixedWidth: Int,
    availableHeight: Int
): Placeable? {
    val measurable = this.firstOrNull() ?: return null
    // availableHeight never exceeds constraints.maxHeight, because both the frozen height and
    // minHeight are bounded by it. This keeps the minHeight of the new Constraints valid.
    val scrollableConstraints = when {
        constraints.hasBoundedWidth -> {
            // Suppose maxWidth is 1000px and the frozen width is 250px. The scrollable slot is
            // then forced to exactly 750px. A frozen slot wider than maxWidth leaves it 0 wide
            // instead of negative.
            val scrollableWidth = (constraints.maxWidth - fixedWidth).coerceAtLeast(0)
            Constraints(
                minWidth = scrollableWidth,
                maxWidth = scrollableWidth,
                minHeight = availableHeight,
                maxHeight = constraints.maxHeight
            )
        }
        else -> Constraints(
            minWidth = 0,
            maxWidth = Constraints.Infinity,
            minHeight = availableHeight,
            maxHeight = constraints.maxHeight
        )
    }
    return measurable.measure(scrollableConstraints)
}

/**
 * Keys for the preview columns. They are used as the generic K of TableColumns.
 */
internal enum class TableRowPreviewColumn {
    Stock, Amount, Ratio
}

/**
 * Three fixed-width columns totalling 360dp, which is less than the 400dp available width the
 * previews pass in.
 */
internal val tableRowPreviewColumns = TableColumns(
    listOf(
        TableColumn(
            key = TableRowPreviewColumn.Stock,
            width = TableColumnWidth.Fixed(94.dp)
        ),
        TableColumn(
            key = TableRowPreviewColumn.Amount,
            width = TableColumnWidth.Fixed(133.dp)
        ),
        TableColumn(
            key = TableRowPreviewColumn.Ratio,
            width = TableColumnWidth.Fixed(133.dp)
        )
    )
)

/**
 * Maps each preview key to fixed sample text. The Stock text spans two lines, making it taller
 * than the other cells.
 */
@Composable
internal fun TableRowPreviewCell(column: TableColumn<TableRowPreviewColumn>) {
    val colors = LocalExtensionColorScheme.current
    val text = when (column.key) {
        // The two-line text makes the frozen cell taller than the single-line scrollable cells,
        // which exercises the height matching and vertical alignment in the measure policy.
        TableRowPreviewColumn.Stock -> "台積電\n2330"
        TableRowPreviewColumn.Amount -> "1,234"
        TableRowPreviewColumn.Ratio -> "12.34%"
    }
    BasicText(
        text = text,
        modifier = Modifier.padding(all = 4.dp),
        style = TextStyle(
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        ),
        color = colors::textAndIconPrimary
    )
}

/**
 * Renders two rows from the same columns: one with Stock frozen and the shadow divider, and one
 * with nothing frozen and no divider. Each row has its own scroll state.
 */
@Composable
@ThemePreview
@FontScalePreview
@DevicePreview
private fun TableRowPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            TableRow(
                columns = tableRowPreviewColumns,
                widths = rememberTableColumnWidths(
                    items = emptyList<Unit>(),
                    columns = tableRowPreviewColumns,
                    availableWidth = 400.dp,
                    textStyle = TextStyle.Default,
                    measureTexts = null
                ),
                scrollState = rememberScrollState(),
                frozenColumnCount = 1,
                shadowStartColor = LocalExtensionColorScheme.current.borderPrimary,
                cellContent = { column ->
                    TableRowPreviewCell(column)
                }
            )

            TableRow(
                columns = tableRowPreviewColumns,
                widths = rememberTableColumnWidths(
                    items = emptyList<Unit>(),
                    columns = tableRowPreviewColumns,
                    availableWidth = 400.dp,
                    textStyle = TextStyle.Default,
                    measureTexts = null
                ),
                scrollState = rememberScrollState(),
                frozenColumnCount = 0,
                shadowStartColor = LocalExtensionColorScheme.current.borderPrimary,
                cellContent = { column ->
                    TableRowPreviewCell(column)
                }
            )
        }
    }
}
