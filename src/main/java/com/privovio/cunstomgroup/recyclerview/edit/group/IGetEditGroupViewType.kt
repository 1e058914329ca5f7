/*
 * Supplies a layout resource id for showing a group in the edit page.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

/**
 * 編輯頁面中類別內容顯示格式
 */
interface IGetEditGroupViewType {
	fun getViewResource(): Int
}
