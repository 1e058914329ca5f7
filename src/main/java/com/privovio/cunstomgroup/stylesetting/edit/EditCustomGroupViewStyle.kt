/*
 * Holds the colour and drawable resource ids and the nested tab, button and cell styles for the
 * edit screen of a custom stock group list, each with a default, and lets the whole set travel
 * through an Android Parcel. writeToParcel flattens the fields in one fixed sequence: plain ids as
 * ints, nested styles through their own writeToParcel, and the flag as an int. Creator reads them
 * back in the same sequence, and the companion CREATOR exposes Creator to Android's Parcelable
 * lookup. @JvmOverloads lets Java callers pass only a leading subset of the arguments.
 */
package com.privovio.cunstomgroup.stylesetting.edit

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.TabLayoutStyle
import com.privovio.integration.R

/**
 * 自選股清單-等比修改 整頁的Style
 *
 * @property backgroundColor 背景顏色
 * @property backButtonImageColor BackButton 顏色
 * @property editToolbarTabLayoutStyle 等比修改清單或是個股清單的Tab
 * @property editStockListTabLayoutStyle 等比修改個股清單中StockListShow or StockListCustomGroup的Tab
 * @property addStockSuggestTextColor 新增個股EditText 建議字體顏色
 * @property addStockButtonStyle 新增個股按鈕Style
 * @property addGroupButtonStyle 新增群組按鈕Style
 * @property editStockCellStyle 等比修改個股列表Style
 * @property editGroupCellStyle 等比修改群組列表Style
 * @property editStockListErrorButtonStyleSetting 獨立出來的「重新讀取」 Button UI 設定
 * @property errorMessageTextColor 錯誤訊息字體顏色
 * @property networkErrorIcon 網路異常Icon
 * @property serverErrorIcon API回傳異常Icon
 * @property isDarkSystemBar 若為深色模式狀態列文字為白色。反之為黑色
 */
class EditCustomGroupViewStyle @JvmOverloads constructor(
    @ColorRes
    val backgroundColor: Int = R.color.edit_customGroup_backgroundColor,
    @ColorRes
    val backButtonImageColor: Int = android.R.color.white,
    val editToolbarTabLayoutStyle: TabLayoutStyle = TabLayoutStyle(),
    val editStockListTabLayoutStyle: TabLayoutStyle = TabLayoutStyle(),
    @ColorRes
    val addStockSuggestTextColor: Int = android.R.color.white,
    val addStockButtonStyle: ButtonStyleSetting = ButtonStyleSetting(),
    val addGroupButtonStyle: ButtonStyleSetting = ButtonStyleSetting(),
    val editStockCellStyle: EditCustomGroupStockCellStyle = EditCustomGroupStockCellStyle(),
    val editGroupCellStyle: EditCustomGroupGroupCellStyle = EditCustomGroupGroupCellStyle(),
    val editStockListErrorButtonStyleSetting: ButtonStyleSetting = ButtonStyleSetting(
        enableBackgroundColor = android.R.color.transparent,
        activeBackgroundColor = android.R.color.transparent,
        unableBackgroundColor = android.R.color.transparent,
        enableBorderColor = android.R.color.white,
        activeBorderColor = android.R.color.white,
        unableBorderColor = android.R.color.white,
        enableTextColor = android.R.color.white,
        activeTextColor = android.R.color.white,
        unableTextColor = android.R.color.white,
        borderWidth = R.dimen.error_retry_borderWidth
    ),
    @ColorRes
    val errorMessageTextColor: Int = android.R.color.white,
    @DrawableRes
    val networkErrorIcon: Int = R.drawable.ic_edit_nowifi,
    @DrawableRes
    val serverErrorIcon: Int = R.drawable.ic_edit_servererror,
    val isDarkSystemBar: Boolean = false
) : Parcelable {
    // Returns 0, so no special contents such as file descriptors are reported; the nested styles'
    // own describeContents results are not consulted.
    override fun describeContents(): Int {
        return 0
    }

    // The write sequence is a contract with Creator.createFromParcel: both must visit the fields
    // in exactly this order. Inserting, removing or reordering a field on only one side shifts
    // every later read, so values land in the wrong properties or reading runs past the data.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        dest.writeInt(backButtonImageColor)
        // Nested styles write their fields inline, with no class name or null marker, so the
        // reader must call each type's creator directly at the matching position rather than use a
        // generic readParcelable.
        editToolbarTabLayoutStyle.writeToParcel(dest, flags)
        editStockListTabLayoutStyle.writeToParcel(dest, flags)
        dest.writeInt(addStockSuggestTextColor)
        addStockButtonStyle.writeToParcel(dest, flags)
        addGroupButtonStyle.writeToParcel(dest, flags)
        editStockCellStyle.writeToParcel(dest, flags)
        editGroupCellStyle.writeToParcel(dest, flags)
        editStockListErrorButtonStyleSetting.writeToParcel(dest, flags)
        dest.writeInt(errorMessageTextColor)
        dest.writeInt(networkErrorIcon)
        dest.writeInt(serverErrorIcon)
        // The boolean is stored as an int: true becomes 1 and false becomes 0.
        dest.writeInt(
            when (isDarkSystemBar) {
                true -> 1
                false -> 0
            }
        )
    }

    // Rebuilds an instance by reading the parcel in the order that writeToParcel wrote it.
    class Creator : Parcelable.Creator<EditCustomGroupViewStyle> {
        override fun createFromParcel(parcel: Parcel): EditCustomGroupViewStyle {
            // Named arguments are evaluated in the order they are written, and each read advances
            // the parcel position. Their order is therefore the read order and must mirror
            // writeToParcel.
            return EditCustomGroupViewStyle(
                backgroundColor = parcel.readInt(),
                backButtonImageColor = parcel.readInt(),
                editToolbarTabLayoutStyle = TabLayoutStyle.CREATOR.createFromParcel(parcel),
                editStockListTabLayoutStyle = TabLayoutStyle.CREATOR.createFromParcel(parcel),
                addStockSuggestTextColor = parcel.readInt(),
                addStockButtonStyle = parcelableCreator<ButtonStyleSetting>().createFromParcel(
                    parcel
                ),
                addGroupButtonStyle = parcelableCreator<ButtonStyleSetting>().createFromParcel(
                    parcel
                ),
                editStockCellStyle = EditCustomGroupStockCellStyle.CREATOR.createFromParcel(
                    parcel
                ),
                editGroupCellStyle = EditCustomGroupGroupCellStyle.CREATOR.createFromParcel(
                    parcel
                ),
                editStockListErrorButtonStyleSetting = parcelableCreator<ButtonStyleSetting>().createFromParcel(
                    parcel
                ),
                errorMessageTextColor = parcel.readInt(),
                networkErrorIcon = parcel.readInt(),
                serverErrorIcon = parcel.readInt(),
                isDarkSystemBar = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every element null, which callers fill
         * afterwards.
         */
        override fun newArray(size: Int): Array<EditCustomGroupViewStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditCustomGroupViewStyle> = Creator()
    }
}
