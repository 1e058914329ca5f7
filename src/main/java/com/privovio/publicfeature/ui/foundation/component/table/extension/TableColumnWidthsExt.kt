/*
 * Computes the final width of each table column from the rows and the column settings.
 * `rememberTableColumnWidths` keeps a `TableMeasureState` across recompositions, works out which
 * rows still need measuring, and passes a measuring callback to `resolveTableColumnWidths`. That
 * resolver walks the columns in order: it sets fixed widths, measures content columns through
 * `measureMonotonic` (whose cached value per key only grows), and records each fill column's base
 * width. After the walk, `resolveFillWidths` splits the space left over among the fill columns by
 * weight.
 */
package com.privovio.publicfeature.ui.foundation.component.table.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.privovio.publicfeature.ui.foundation.component.table.data.ResolvedTableColumnWidths
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumnWidth
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumns

/**
 * 解析並記憶最終欄寬。
 *
 * 呼叫端如果已有欄位文字列表，使用 [measureTexts] 進行快速量測；
 * 未提供時內容寬度直接取欄位最小寬度。
 *
 * @param T 列表資料型別，不同 [TableListItem.Item] 共用相同型別
 * @param K 欄位識別鍵型別，用於 [measureTexts] 區分不同欄位
 * @param items 資料列表
 * @param columns 欄位定義
 * @param availableWidth 表格可用總寬
 * @param textStyle 計算內容寬度時使用的文字樣式
 * @param measureTexts 可選的快速量測掛鉤。實作端可提供每個欄位的文字列表，
 * 由 [TextMeasurer] 進行量測並取最寬值。
 * @return 已解析並固定好的欄寬結果
 */
@Composable
internal fun <T, K> rememberTableColumnWidths(
    items: List<T>,
    columns: TableColumns<K>,
    availableWidth: Dp,
    textStyle: TextStyle,
    measureTexts: ((TableColumn<K>, T) -> List<String>)?,
): ResolvedTableColumnWidths<K> {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // The state is rebuilt whenever columns, width, style or density change, which empties the
    // width cache and the measured rows, so widths measured under other settings are dropped.
    val state = remember(columns, availableWidth, textStyle, density) {
        TableMeasureState<T, K>()
    }
    // The state is changed inside this block, so the rows to measure must be worked out before
    // `measuredItems` is overwritten below.
    return remember(items, columns, availableWidth, textStyle, density, measureTexts) {
        /**
         * 若量測掛鉤相同，僅量測新增項目以節省 CPU。
         * 當資料列表被替換（非純追加）時，退回完整量測。
         */
        val itemsToMeasure = if (state.measuredTexts === measureTexts) {
            // Only rows from the first difference onward are passed to measuring; widths from the
            // earlier rows survive only through the per-key maximum kept in `measuredCache`.
            items.itemsToMeasure(state.measuredItems)
        } else {
            items
        }
        // This must be stored after the identity check above; storing it first would make the
        // check always pass.
        state.measuredTexts = measureTexts
        state.measuredItems = items
        resolveTableColumnWidths(
            columns = columns,
            availableWidth = availableWidth,
            measuredCache = state.measuredCache,
        ) { column, minWidth, maxWidth, extraWidth ->
            measureContentWidth(
                items = itemsToMeasure,
                column = column,
                min = minWidth,
                max = maxWidth,
                extraWidth = extraWidth,
                textStyle = textStyle,
                density = density,
                textMeasurer = textMeasurer,
                measureTexts = measureTexts,
            )
        }
    }
}

/**
 * 找出需要量測的項目——回傳自首個與 [measuredItems] 不同的位置起的尾端切片。
 *
 * 相同的前段（自 [rememberTableColumnWidths] 先前量測後已量過的資料）會被跳過
 * 並重新使用之前的寬度。
 *
 * 若首個項目即不同（例如列表被替換），回傳 `this`（退回完整量測）。
 *
 * 使用結構相等比對增量項目。實作端應確保 [TableListItem.Item] 及用作資料的
 * [T] 實作 `equals()`（Kotlin data class 自動提供）。
 */
internal fun <T> List<T>.itemsToMeasure(measuredItems: List<T>): List<T> {
    // The comparison is limited to the shorter list, so an appended list compares only its old
    // prefix.
    val commonSize = minOf(size, measuredItems.size)
    val firstDiff = (0 until commonSize).firstOrNull { index ->
        this[index] != measuredItems[index]
    } ?: commonSize
    // For example, measured [a,b] and new [a,b,c] give firstDiff 2 and the slice [c]. Identical
    // lists give an empty slice, so measuring returns the minimum and the cached width is kept. A
    // different first row gives firstDiff 0, and the whole list is measured.
    return if (firstDiff > 0) subList(firstDiff, size) else this
}

/**
 * 從明確的欄位寬度設定解析出最終寬度。
 *
 * @param K 欄位識別鍵型別
 * @param columns 各欄的寬度設定
 * @param availableWidth 可分配的總寬
 * @param measuredCache 各欄位最大量測寬度快取
 * @param measureContent 欄位內容量測函數
 * @return 已解析的欄位寬度集合
 */
internal fun <K> resolveTableColumnWidths(
    columns: TableColumns<K>,
    availableWidth: Dp,
    measuredCache: MutableMap<K, Dp>,
    measureContent: (column: TableColumn<K>, minWidth: Dp, maxWidth: Dp, extraWidth: Dp) -> Dp,
): ResolvedTableColumnWidths<K> {
    val resolvedWidths = mutableMapOf<K, Dp>()
    val fillColumns = mutableListOf<FillEntry<K>>()
    // This totals all space not handed out by weight: fixed widths, measured widths, and the base
    // of each fill entry.
    var fixedWidth = 0.dp

    columns.entries.forEach { entry ->
        when (val columnWidth = entry.width) {
            is TableColumnWidth.Fixed -> {
                resolvedWidths[entry.key] = columnWidth.width
                fixedWidth += columnWidth.width
            }

            is TableColumnWidth.Content -> {
                val measured = entry.measureMonotonic(
                    columnWidth.min, columnWidth.max, columnWidth.extraWidth,
                    measuredCache, measureContent,
                )
                resolvedWidths[entry.key] = measured
                fixedWidth += measured
            }

            is TableColumnWidth.Fill -> {
                // A plain fill column starts from its minimum, while a content-fill column below
                // starts from its measured width.
                fillColumns += FillEntry(entry.key, columnWidth.min, columnWidth.weight)
                fixedWidth += columnWidth.min
            }

            is TableColumnWidth.ContentFill -> {
                val measured = entry.measureMonotonic(
                    columnWidth.min, columnWidth.max, columnWidth.extraWidth,
                    measuredCache, measureContent,
                )
                fillColumns += FillEntry(entry.key, measured, columnWidth.weight)
                fixedWidth += measured
            }
        }
    }

    // The remaining width can be negative when the bases exceed the available width; the fill
    // columns then get only their bases.
    fillColumns.resolveFillWidths(availableWidth - fixedWidth, resolvedWidths)
    return ResolvedTableColumnWidths(widths = resolvedWidths)
}

/**
 * 單調量測：快取值只增不減，防止增量量測縮小欄位寬度。
 */
private fun <K> TableColumn<K>.measureMonotonic(
    min: Dp,
    max: Dp,
    extraWidth: Dp,
    measuredCache: MutableMap<K, Dp>,
    measureContent: (column: TableColumn<K>, minWidth: Dp, maxWidth: Dp, extraWidth: Dp) -> Dp,
): Dp {
    val measured = measureContent(this, min, max, extraWidth)
    // On first use, the previous value defaults to `min`. For example, a cached 120dp with a new
    // measure of 80dp still returns 120dp.
    val prev = measuredCache[key] ?: min
    val monotonic = maxOf(measured, prev)
    measuredCache[key] = monotonic
    return monotonic
}

/**
 * 根據剩餘空間與權重，比例分配欄寬至各 Fill 欄。
 */
private fun <K> List<FillEntry<K>>.resolveFillWidths(
    remainingWidth: Dp,
    result: MutableMap<K, Dp>,
) {
    val totalWeight = sumOf { it.weight.toDouble() }.toFloat()
    forEach { entry ->
        val extra = if (remainingWidth > 0.dp && totalWeight > 0f) {
            // For example, with 100dp left and weights 1 and 3, the columns gain 25dp and 75dp.
            entry.weight / totalWeight * remainingWidth
        } else {
            // There is no extra when nothing is left or every weight is zero, which also avoids
            // dividing by zero.
            0.dp
        }
        result[entry.key] = entry.base + extra
    }
}

/**
 * 以 [TextMeasurer] 量測單欄的最大內容寬：取字數最長的文字去重後量測，取最寬值。
 * 未提供 [measureTexts] 或無文字時回傳 [min]。
 */
private fun <T, K> measureContentWidth(
    items: List<T>,
    column: TableColumn<K>,
    min: Dp,
    max: Dp,
    extraWidth: Dp,
    textStyle: TextStyle,
    density: Density,
    textMeasurer: TextMeasurer,
    measureTexts: ((TableColumn<K>, T) -> List<String>)?,
): Dp {
    if (measureTexts != null) {
        // Strings are grouped by character count, and only the distinct strings of the greatest
        // length are measured. So "iiiii" is measured and "WWW" is not, whatever their drawn
        // widths.
        val texts = items
            .asSequence()
            .flatMap { item -> measureTexts(column, item).asSequence() }
            .groupBy { text -> text.length }
            .maxByOrNull { (length) -> length }
            ?.value
            ?.distinct()
            .orEmpty()
        val longestTextWidth = texts.maxOfOrNull { text ->
            textMeasurer.measure(
                text = text,
                style = textStyle,
                softWrap = false,
                maxLines = 1,
            ).size.width
        }
        if (longestTextWidth != null) {
            // The extra width is added before clamping, so the result never exceeds `max` or falls
            // below `min`.
            return (with(density) { longestTextWidth.toDp() } + extraWidth).coerceIn(min, max)
        }
    }
    // This is reached when no lambda is given or the rows yield no strings at all.
    return min
}
