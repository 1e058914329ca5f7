package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import androidx.recyclerview.widget.DiffUtil

/**
 * A stock row of the edit page: its key and name.
 */
data class EditStockEntry(
    val key: String,
    val name: String
)

/**
 * Rows are the same row when they hold the same stock.
 */
class EditStockEntryDiffCallback(
    private val oldDataList: List<EditStockEntry>,
    private val newDataList: List<EditStockEntry>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldDataList.size
    override fun getNewListSize(): Int = newDataList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldDataList[oldItemPosition].key == newDataList[newItemPosition].key
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldDataList[oldItemPosition] == newDataList[newItemPosition]
}
