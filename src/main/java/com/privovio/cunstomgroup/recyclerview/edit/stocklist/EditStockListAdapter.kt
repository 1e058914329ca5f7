/*
 * Shows the stocks of one group, identified by docNo, and keeps the order the user drags into. The
 * given dataList is the backing store and is mutated in place. List and name updates replace its
 * contents and let DiffUtil dispatch the row changes, while drag moves reorder it directly. When
 * dragging ends, onItemDragOut sends the current key order out through IUpdateStockList.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.model.stockkeyanme.StockKeyName
import com.privovio.cunstomgroup.page.edit.IUpdateStockList
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle
import com.privovio.integration.databinding.LayoutEditStocklistHolderBinding

/**
 * 編輯頁面中 股票 Adapter
 */
class EditStockListAdapter(
	private val docNo: String,
	private val dataList: MutableList<EditStockEntry>,
	private val editStockListCallback: IUpdateStockList,
	private val editStockCellStyle: EditCustomGroupStockCellStyle
) : RecyclerView.Adapter<EditStockListViewHolder>() {
	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): EditStockListViewHolder {
		return EditStockListViewHolder(
			binding = LayoutEditStocklistHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
			editStockCallback = editStockListCallback,
			cellStyle = editStockCellStyle
		)
	}

	override fun getItemCount(): Int {
		return dataList.size
	}

	override fun onBindViewHolder(holder: EditStockListViewHolder, position: Int) {
		holder.onBind(position = position, entry = dataList[position], docNo = docNo)
	}

	/**
	 * 股票列表改變觸發
	 */
	fun onListChange(stockList: List<EditStockEntry>) {
		// 準備一個原本資料陣列
		val originList = dataList.map { it.copy() }
		// The snapshot is taken before clearing because DiffUtil needs the old contents, and
		// dataList is the list it compares against.
		dataList.clear()
		dataList.addAll(stockList)
		// 比較新舊差異
		DiffUtil.calculateDiff(
			EditStockEntryDiffCallback(
				oldDataList = originList,
				newDataList = dataList
			)
		).dispatchUpdatesTo(this@EditStockListAdapter)
	}

	/**
	 * 取得對應股票名稱觸發
	 */
	fun onKeyNameMapGet(keyNameMap: Map<String, StockKeyName>) {
		// 準備一個原本資料陣列
		val originList = dataList.map { it }
		// key -> name

		val newList = dataList.map {  entry ->
			val name = keyNameMap[entry.key]?.name
			// An entry whose key is absent from the map keeps its current name. Any other entry is
			// replaced by a copy carrying the looked-up name.
			if (name == null) {
				return@map entry
			} else {
				return@map entry.copy(name = name)
			}
		}
		dataList.clear()
		dataList.addAll(newList)

		DiffUtil.calculateDiff(
			EditStockEntryDiffCallback(
				oldDataList = originList,
				newDataList = dataList
			)
		).dispatchUpdatesTo(this@EditStockListAdapter)
	}

	/**
	 * 自選股項目移動事件
	 */
	fun onItemMoved(fromPosition: Int, toPosition: Int) {
		// Moves the entry from fromPosition to toPosition, matching notifyItemMoved for any two
		// positions.
		dataList.add(toPosition, dataList.removeAt(fromPosition))
		// For example, moving [A,B,C] from 0 to 2: removing A gives [B,C], and inserting at 2
		// gives [B,C,A].
		notifyItemMoved(fromPosition, toPosition)
	}

	/**
	 * 結束移動事件
	 */
	fun onItemDragOut(){
		editStockListCallback.sortStockInGroup(docNo, dataList.map { stock ->
			stock.key
		})
	}
}
