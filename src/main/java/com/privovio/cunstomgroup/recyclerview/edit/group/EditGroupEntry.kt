package com.privovio.cunstomgroup.recyclerview.edit.group

import androidx.recyclerview.widget.DiffUtil

/**
 * A group row of the edit page: its number, name and what the row is doing (shown, renamed,
 * added).
 */
data class EditGroupEntry(
    val docNo: String,
    val docName: String,
    val status: EditGroupStatus = EditGroupStatus.Normal
) {
    val name: String
        get() = docName
}

/**
 * Rows are the same row when they hold the same group.
 */
class EditGroupEntryDiffCallback(
    private val oldList: List<EditGroupEntry>,
    private val newList: List<EditGroupEntry>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].docNo == newList[newItemPosition].docNo
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
