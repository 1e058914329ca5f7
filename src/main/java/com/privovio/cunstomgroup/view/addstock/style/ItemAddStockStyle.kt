/*
 * Holds resource IDs for a list row's background, the checkbox's two icons and the name text
 * colour, and moves them through a Parcel as four plain ints; the constructor defaults apply only
 * when the object is built in code, never when it is restored from a parcel.
 */
package com.privovio.cunstomgroup.view.addstock.style

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.integration.R

/**
 * [com.privovio.cunstomgroup.view.addstock.viewholder.AddStockViewHolder] 的style宣告物件。
 *
 * @param backgroundColor 背景顏色。
 * @param unChooseIcon 未被選中的checkbox。
 * @param choosingIcon 被選中的checkbox。
 * @param groupNameTextColor 分組名字的顏色。
 */
class ItemAddStockStyle(
    @ColorRes val backgroundColor: Int = android.R.color.transparent,
    @DrawableRes val unChooseIcon: Int = R.drawable.custom_group_ic_uncheck,
    @DrawableRes val choosingIcon: Int = R.drawable.custom_group_ic_checking,
    @ColorRes val groupNameTextColor: Int = R.color.custom_group_item_add_stock_choose_name_color
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemAddStockStyle> = object : Parcelable.Creator<ItemAddStockStyle> {
            override fun createFromParcel(parcel: Parcel): ItemAddStockStyle {
                // Reads in the same order writeToParcel writes, which also matches the
                // constructor's parameter order; reordering either side would swap colours and
                // icons.
                return ItemAddStockStyle(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<ItemAddStockStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        dest.writeInt(unChooseIcon)
        dest.writeInt(choosingIcon)
        dest.writeInt(groupNameTextColor)
    }
}
