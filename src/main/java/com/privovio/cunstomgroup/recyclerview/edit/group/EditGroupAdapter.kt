/*
 * Shows the group list, where each row's status decides its layout, and runs the rename, add and
 * reorder flows. Holders receive this adapter as IEditGroup and call startEdit, changeEdit and
 * endEdit on it. Each of those, plus onGroupAdd and onListChange, copies the list, rewrites it and
 * lets DiffUtil dispatch only the rows that differ. Drags reorder the list directly through
 * onItemMoved, and onItemDragOut then reports the final docNo order to the IUpdateGroup callback.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.page.edit.IUpdateGroup
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle

class EditGroupAdapter(
    private val dataList: MutableList<EditGroupEntry>,
    private val editCallback: IUpdateGroup,
    private val editGroupCellStyle: EditCustomGroupGroupCellStyle
) : RecyclerView.Adapter<EditGroupViewHolder>(), IEditGroup {

    companion object {
        private const val DEFAULT_GROUP_NAME = "自選股清單"
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the layout resource id itself, which lets onCreateViewHolder inflate
        // viewType directly.
        return dataList[position].status.getViewResource()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditGroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return EditGroupViewHolder(view, editCallback, this)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: EditGroupViewHolder, position: Int) {
        holder.onBind(position, dataList[position], editGroupCellStyle)
    }

    /**
     * List Change call
     */
    fun onListChange(groupList: List<EditGroupEntry>) {
        // The old contents are copied before being overwritten. Without this copy, DiffUtil would
        // compare the list with itself and dispatch nothing.
        val list = dataList.toMutableList()
        dataList.clear()
        dataList.addAll(groupList)
        DiffUtil.calculateDiff(EditGroupEntryDiffCallback(list, dataList))
            .dispatchUpdatesTo(this)
    }

    /**
     * item move finish call
     */
    fun onItemDragOut() {
        // Sends the order left behind by the preceding onItemMoved calls.
        editCallback.sortGroup(dataList.map { it.docNo })
    }

    /**
     * item move change
     */
    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Moves the entry from fromPosition to toPosition, which matches notifyItemMoved for any
        // two positions.
        val item = dataList.removeAt(fromPosition)
        dataList.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun startEdit(position: Int) {
        changeDataForEdit(position)
    }

    override fun changeEdit(position: Int) {
        changeDataForEdit(position)
    }

    private fun changeDataForEdit(position: Int) {
        // A shallow copy is enough because entries are replaced with copy() rather than changed in
        // place, so the snapshot keeps the old statuses.
        val list = dataList.toMutableList()
        // Example with position 1 of three rows: statuses become Edit, Editing, Edit.
        for (index in dataList.indices) {
            if (index != position) {
                dataList[index] = dataList[index].copy(
                    status = EditGroupStatus.Edit
                )
            } else {
                dataList[index] = dataList[index].copy(
                    status = EditGroupStatus.Editing
                )
            }
        }
        DiffUtil.calculateDiff(EditGroupEntryDiffCallback(list, dataList))
            .dispatchUpdatesTo(this)
    }

    override fun endEdit(position: Int, name: String) {
        val list = dataList.toMutableList()
        for (index in dataList.indices) {
            // Only the row at position takes the new name, and every row returns to Normal.
            if (index == position) {
                dataList[index] = dataList[index].copy(
                    docName = name,
                    status = EditGroupStatus.Normal
                )
            } else {
                dataList[index] = dataList[index].copy(
                    status = EditGroupStatus.Normal
                )
            }
        }
        DiffUtil.calculateDiff(EditGroupEntryDiffCallback(list, dataList))
            .dispatchUpdatesTo(this)
    }

    /**
     * add group start call
     */
    fun onGroupAdd() {
        val list = dataList.toMutableList()
        // Every existing row switches to AddGroupOther while the new row is being added.
        for (index in dataList.indices) {
            dataList[index] = dataList[index].copy(
                status = EditGroupStatus.AddGroupOther
            )
        }
        // The new row is appended last, and its docNo comes from the current time in milliseconds.
        dataList.add(
            EditGroupEntry(
                docNo = System.currentTimeMillis().toString(),
                docName = DEFAULT_GROUP_NAME,
                status = EditGroupStatus.AddingGroup
            )
        )
        DiffUtil.calculateDiff(EditGroupEntryDiffCallback(list, dataList))
            .dispatchUpdatesTo(this)
    }
}
