package com.privovio.cunstomgroup.page.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * What the group list asks of its page: change the groups on the server, and start or end a drag
 * or an edit.
 */
interface IUpdateGroup {
    fun deleteGroup(docNo: String, docName: String)
    fun sortGroup(docNoList: List<String>)
    fun renameGroup(docNo: String, newName: String)
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
    fun startEdit(editText: View)
    fun endEdit()
    fun addGroup(docName: String)
}
