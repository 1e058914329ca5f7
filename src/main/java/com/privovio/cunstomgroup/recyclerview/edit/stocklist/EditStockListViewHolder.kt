/*
 * Binds one stock row. It shows the key and name in cell-style colors and wires the delete,
 * transfer and drag handles to IUpdateStockList. Listeners are set on every bind and capture that
 * bind's entry and docNo, so a recycled holder reports the row it currently shows.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.page.edit.IUpdateStockList
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle
import com.privovio.integration.databinding.LayoutEditStocklistHolderBinding

/**
 * 編輯頁面中 股票內容 ViewHolder
 */
class EditStockListViewHolder(
	private val binding: LayoutEditStocklistHolderBinding,
	private val editStockCallback: IUpdateStockList,
	private val cellStyle: EditCustomGroupStockCellStyle
) : RecyclerView.ViewHolder(binding.root) {
	fun onBind(position: Int, entry: EditStockEntry, docNo: String) {
		// 設置股票代碼文字顏色
		val textColor = ContextCompat.getColor(itemView.context, cellStyle.stockTextColor)
		binding.stockKeyTextView.apply {
			setTextColor(textColor)
			text = entry.key
		}
		// 設置股票名稱文字顏色
		binding.stockNameTextView.apply {
			setTextColor(textColor)
			text = entry.name
		}
		// 設置 item 背景顏色
		itemView.setBackgroundColor(
			ContextCompat.getColor(itemView.context, cellStyle.backgroundColor)
		)
		// 設置移動圖標顏色
		binding.moveImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, cellStyle.sortButtonColor))
		// Delete passes docNo, naming the group the stock leaves. Transfer sends only the stock's
		// key and name.
		binding.deleteTouchView.setOnClickListener {
			editStockCallback.showDeleteDialog(
				docNo = docNo,
				stockNo = entry.key,
				stockName = entry.name
			)
		}
		// 設置轉移圖標顏色
		binding.transferImageView.imageTintList =
			ColorStateList.valueOf(ContextCompat.getColor(itemView.context, cellStyle.transferIconColor))
		binding.transferTouchView.setOnClickListener {
			editStockCallback.showTransferDialog(
				stockNo = entry.key,
				stockName = entry.name
			)
		}
		binding.moveTouchView.setOnLongClickListener {
			editStockCallback.startDrag(this)
			// Returning true consumes the long press, so no click follows it.
			return@setOnLongClickListener true
		}
	}
}
