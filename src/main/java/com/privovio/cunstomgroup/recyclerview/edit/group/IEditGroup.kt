package com.privovio.cunstomgroup.recyclerview.edit.group

/**
 * 編輯群組類別回呼
 */
interface IEditGroup {
	// 進入編輯狀態觸發
	fun startEdit(position: Int)
	// 結束編輯狀態觸發
	fun endEdit(position: Int, name: String)
	// 轉換編輯狀態觸發
	fun changeEdit(position: Int)
}
