/*
 * Binds one group row of the edit-group list and switches its views between the five
 * EditGroupStatus cases. onBind first applies colors for the row's status, then shows or hides the
 * static name, rename icon, text field and complete button, and wires the click handlers. User
 * actions leave through two callbacks: IUpdateGroup receives group changes, the text field and
 * drag starts, and IEditGroup tells the adapter which position changes mode.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.page.edit.IUpdateGroup
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.EditTextStyle
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle
import com.privovio.integration.R

/**
 * 編輯群組頁面群組類別 ViewHolder
 */
class EditGroupViewHolder(
	private val view: View,
	private val editCallback: IUpdateGroup,
	private val adapterCallback: IEditGroup
) : RecyclerView.ViewHolder(view) {
	/**
	 * Styling runs before the per-status setup. Listeners are reassigned on every bind so that a
	 * recycled holder's handlers capture this row's data and position.
	 */
	fun onBind(position: Int, data: EditGroupEntry, cellStyle: EditCustomGroupGroupCellStyle) {
		setStyleColor(data.status, cellStyle)
		when (data.status) {
			// 目前類別是一般狀態
			is EditGroupStatus.Normal -> {
				// 顯示類別名稱
				view.findViewById<TextView>(R.id.group_name_textView).text = data.name
				// 額外設置 重命名 刪除 移動功能
				setNormalClickEvent(data, position)
			}
			// 目前類別是編輯狀態
			is EditGroupStatus.Edit -> {
				// 目前不在重新命名狀態，設置成不顯示輸入框
				setEditingGroupVisible(false)
				// 顯示類別名稱
				view.findViewById<TextView>(R.id.edit_group_name_textView).text =
					data.name
				// 設置重命名按鈕
				setEditRenameClickEvent(position)
			}
			// 目前類別等待編輯狀態
			is EditGroupStatus.Editing -> {
				// 目前在新增編輯狀態，設置成顯示輸入框
				setEditingGroupVisible(true)
				// 顯示類別名稱
				val editText = view.findViewById<EditText>(R.id.edit_group_name_editText)
				editText.setText(data.name)
				// Places the cursor after the last character so typing appends. For example, the
				// name "Tech" gives selection index 4.
				editText.setSelection(data.name.length)
				// The hint is also the current name, so a cleared field still shows what was
				// there.
				editText.hint = data.name
				// 設置鍵盤顯示彈出
				editText.post {
					// Posted so that the callback receives the field after this bind returns, not
					// during it.
					editCallback.startEdit(editText)
				}
				// 編輯輸入框按下完成鍵觸發事件
				setEditingCompleteClickEvent(data, position)
			}
			is EditGroupStatus.AddingGroup -> {
				// 目前在新增編輯狀態，設置成顯示輸入框
				setEditingGroupVisible(true)
				// 顯示類別名稱
				val editText = view.findViewById<EditText>(R.id.edit_group_name_editText)
				editText.setText(data.name)
				editText.setSelection(data.name.length)
				editText.hint = data.name
				// 設置鍵盤顯示彈出
				editText.post {
					// This is the same deferred hand-off as the Editing case. Only the
					// complete-button handler differs.
					editCallback.startEdit(editText)
				}
				// 編輯輸入框按下完成鍵觸發事件
				setAddGroupCompleteClickEvent(data, position)
			}
			is EditGroupStatus.AddGroupOther -> {
				// Uses the non-editing layout, then also hides the rename icon and its touch area,
				// so the row shows only its name and cannot be renamed.
				setEditingGroupVisible(false)
				setViewIsVisible(
					intArrayOf(
						R.id.edit_rename_imageView,
						R.id.edit_rename_touch_view
					), isVisible = false
				)
				// 顯示類別名稱
				view.findViewById<TextView>(R.id.edit_group_name_textView).text = data.name
			}
		}
	}

	/**
	 * 設置要編輯群組狀態的顯示
	 */
	private fun setEditingGroupVisible(isVisible: Boolean) {
		// 在新增編輯狀態，設置成顯示輸入框
		if (isVisible) {
			// Shows the input and complete button and hides the rename controls and static name,
			// so only the input occupies the row.
			setViewIsVisible(
				intArrayOf(
					R.id.edit_group_name_editText,
					R.id.edit_group_name_complete_button
				), true
			)
			setViewIsVisible(
				intArrayOf(
					R.id.edit_rename_imageView,
					R.id.edit_rename_touch_view,
					R.id.edit_group_name_textView
				), false
			)
		}
		// 在非編輯狀態，設置成不顯示輸入框
		else {
			setViewIsVisible(
				intArrayOf(
					R.id.edit_group_name_editText,
					R.id.edit_group_name_complete_button
				), false
			)
			setViewIsVisible(
				intArrayOf(
					R.id.edit_rename_imageView,
					R.id.edit_rename_touch_view,
					R.id.edit_group_name_textView
				), true
			)
		}
	}

	/**
	 * 設定 View 顯示或不顯示
	 */
	private fun setViewIsVisible(targetIds: IntArray, isVisible: Boolean) {
		for (id in targetIds) {
			// Uses GONE rather than INVISIBLE, so hidden views give up their layout space. Ids
			// that the inflated layout lacks are skipped through the safe call.
			if (isVisible) {
				view.findViewById<View>(id)?.visibility = View.VISIBLE
			} else {
				view.findViewById<View>(id)?.visibility = View.GONE
			}
		}
	}

	/**
	 * 設置類別名稱編輯輸入框的按下行為
	 */
	private fun setEditingCompleteClickEvent(data: EditGroupEntry, position: Int) {
		view.findViewById<Button>(R.id.edit_group_name_complete_button)
			.setOnClickListener {
				// If the field is not found, the click returns early and no callback fires.
				val newName = view.findViewById<EditText>(R.id.edit_group_name_editText)?.text?.toString() ?: return@setOnClickListener
				editCallback.endEdit()
				// The adapter is told editing ended with the typed text even when it is blank.
				// Only the rename request is skipped for blank input.
				adapterCallback.endEdit(position, newName)
				if (newName.isNotBlank()) {
					editCallback.renameGroup(data.docNo, newName)
				}
			}
	}

	/**
	 * 設置類別名稱編輯輸入框的按下行為
	 */
	private fun setAddGroupCompleteClickEvent(data: EditGroupEntry, position: Int) {
		view.findViewById<Button>(R.id.edit_group_name_complete_button)
			.setOnClickListener {
				val newName = view.findViewById<EditText>(R.id.edit_group_name_editText)?.text?.toString() ?: return@setOnClickListener
				// Unlike renaming, this path always calls addGroup. Blank input falls back to the
				// row's current name: empty text with data.name "New" adds "New".
				if (newName.isNotBlank()) {
					editCallback.addGroup(newName)
				} else { // 空白恢復原類別名稱
					editCallback.addGroup(data.name)
				}
				// Here editing ends after addGroup, while the rename path ends before renaming.
				// The adapter still gets the raw text, blank or not.
				editCallback.endEdit()
				adapterCallback.endEdit(position, newName)
			}
	}

	/**
	 * 設置非編輯狀態的行為
	 */
	private fun setNormalClickEvent(data: EditGroupEntry, position: Int) {
		// 刪除類別觸發事件
		view
			.findViewById<View>(R.id.delete_touch_view)
			.setOnClickListener {
				editCallback.deleteGroup(data.docNo, data.name)
			}
		// 重新命名觸發事件
		view
			.findViewById<View>(R.id.rename_touch_view)
			.setOnClickListener {
				adapterCallback.startEdit(position)
			}
		// 自由選單長按觸發事件
		view
			.findViewById<View>(R.id.move_touch_view)
			.setOnLongClickListener {
				// Returning true consumes the long press, so no ordinary click follows it.
				editCallback.startDrag(this@EditGroupViewHolder)
				return@setOnLongClickListener true
			}
	}

	/**
	 * 設置編輯狀態的行為
	 */
	private fun setEditRenameClickEvent(position: Int) {
		// 重新命名觸發事件
		view
			.findViewById<View>(R.id.edit_rename_touch_view)
			.setOnClickListener {
				// In Edit mode the rename touch calls changeEdit. In Normal mode it calls
				// startEdit.
				adapterCallback.changeEdit(position)
			}
	}

	/**
	 * 設置類別 UI 顏色
	 */
	private fun setStyleColor(status: EditGroupStatus, cellStyle: EditCustomGroupGroupCellStyle) {
		// 設置 item 背景顏色
		view.setBackgroundColor(
			ContextCompat.getColor(
				view.context,
				cellStyle.backgroundColor
			)
		)
		// Each branch tints only the views its status shows. Editing and AddingGroup style the
		// field and complete button identically.
		when (status) {
			EditGroupStatus.Normal -> {
				// 設置類別名稱文字顏色
				view.findViewById<TextView>(R.id.group_name_textView).setTextColor(
					ContextCompat.getColor(
						view.context,
						cellStyle.stockTextColor
					)
				)
				// 設置重新命名按鈕顏色
				view.findViewById<ImageView>(R.id.rename_imageView).imageTintList =
					ColorStateList.valueOf(
						ContextCompat.getColor(
							view.context,
							cellStyle.renameImageColor
						)
					)
				// 設置自由選單按鈕顏色
				view.findViewById<ImageView>(R.id.move_imageView).imageTintList =
					ColorStateList.valueOf(
						ContextCompat.getColor(
							view.context,
							cellStyle.sortButtonColor
						)
					)
			}
			EditGroupStatus.Edit -> {
				// 設置類別名稱文字顏色
				view.findViewById<TextView>(R.id.edit_group_name_textView).setTextColor(
					ContextCompat.getColor(
						view.context,
						cellStyle.stockTextColor
					)
				)
				// 設置重新命名按鈕顏色
				view.findViewById<ImageView>(R.id.edit_rename_imageView).imageTintList =
					ColorStateList.valueOf(
						ContextCompat.getColor(
							view.context,
							cellStyle.renameImageColor
						)
					)
			}
			EditGroupStatus.Editing -> {
				// 設置編輯框樣式
				val editText = view.findViewById<EditText>(R.id.edit_group_name_editText)
				EditTextStyle.appendStyleToView(editText, cellStyle.editTextStyle)
				// 設置完成鍵
				val button = view.findViewById<Button>(R.id.edit_group_name_complete_button)
				// The three drawables named for the active, normal and unable backgrounds are
				// passed together with editButtonStyleSetting.
				ButtonStyleSetting.setBackground(
					button,
					cellStyle.editButtonStyleSetting,
					R.drawable.shape_edit_customgroup_edit_group_name_button_active_background,
					R.drawable.shape_edit_customgroup_edit_group_name_button_normal_background,
					R.drawable.shape_edit_customgroup_edit_group_name_button_unable_background
				)
				ButtonStyleSetting.setText(
					button,
					cellStyle.editButtonStyleSetting
				)
			}
			EditGroupStatus.AddingGroup -> {
				// 設置編輯框顏色
				val editText = view.findViewById<EditText>(R.id.edit_group_name_editText)
				EditTextStyle.appendStyleToView(editText, cellStyle.editTextStyle)
				// 設置完成鍵 樣式
				val button =
					view.findViewById<Button>(R.id.edit_group_name_complete_button)
				ButtonStyleSetting.setBackground(
					button,
					cellStyle.editButtonStyleSetting,
					R.drawable.shape_edit_customgroup_edit_group_name_button_active_background,
					R.drawable.shape_edit_customgroup_edit_group_name_button_normal_background,
					R.drawable.shape_edit_customgroup_edit_group_name_button_unable_background
				)
				ButtonStyleSetting.setText(
					button,
					cellStyle.editButtonStyleSetting
				)
			}
			EditGroupStatus.AddGroupOther -> {
				// 設置類別名稱文字顏色
				view.findViewById<TextView>(R.id.edit_group_name_textView).setTextColor(
					ContextCompat.getColor(
						view.context,
						cellStyle.stockTextColor
					)
				)
			}
		}
	}
}
