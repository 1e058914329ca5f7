package com.privovio.cunstomgroup.page.edit

import androidx.recyclerview.widget.RecyclerView

/**
 * What a group's stock list asks of its page: store the new order, confirm a removal, start a drag
 * and offer a move to another group.
 */
interface IUpdateStockList {
    fun sortStockInGroup(docNo: String, stockList: List<String>)
    fun showDeleteDialog(docNo: String, stockNo: String, stockName: String)
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
    fun showTransferDialog(stockNo: String, stockName: String)
}
