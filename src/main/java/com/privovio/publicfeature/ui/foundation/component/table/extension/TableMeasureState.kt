package com.privovio.publicfeature.ui.foundation.component.table.extension

import androidx.compose.ui.unit.Dp
import com.privovio.publicfeature.ui.foundation.component.table.data.TableColumn

/**
 * 內部使用：持有 [rememberTableColumnWidths] 的可變狀態。
 *
 * @property measuredTexts 上次測量使用的文字產生器，用於追蹤 lambda identity 變化
 * @property measuredCache 各欄位的最大量測結果快取
 * @property measuredItems 上次完整測量的資料列表，用於增量差異比對
 */
internal class TableMeasureState<T, K> {
    /**
     * Compared by reference, so passing a new lambda instance each time forces every item to be
     * measured again.
     */
    var measuredTexts: ((TableColumn<K>, T) -> List<String>)? = null
    val measuredCache: MutableMap<K, Dp> = mutableMapOf()
    var measuredItems: List<T> = emptyList()
}
