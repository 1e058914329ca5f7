/*
 * Holds six color resource IDs for a stock row in the edit screen, including its transfer icon,
 * and moves them through a Parcel as six ints.
 */
package com.privovio.cunstomgroup.stylesetting.edit

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes

import com.privovio.integration.R

class EditCustomGroupStockCellStyle @JvmOverloads constructor(
    @ColorRes
    val backgroundColor: Int = android.R.color.transparent,
    @ColorRes
    val stockTextColor: Int = android.R.color.white,
    @ColorRes
    val sortButtonColor: Int = android.R.color.white,
    @ColorRes
    val sortingBackgroundColor: Int = R.color.edit_aciton_onMove_backgroundColor,
    @ColorRes
    val transferIconColor: Int = android.R.color.white,
    @ColorRes
    val divideLineColor: Int = R.color.edit_customGroup_stockList_itemDecoration_color
    ) : Parcelable {
    /**
     * The six ints are read by position to match writeToParcel: background, stock text, sort
     * button, sorting background, transfer icon, divide line. Reordering one side without the
     * other shifts every later color into the wrong property.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(stockTextColor)
        parcel.writeInt(sortButtonColor)
        parcel.writeInt(sortingBackgroundColor)
        parcel.writeInt(transferIconColor)
        parcel.writeInt(divideLineColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is exposed as the static field that Android reads when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<EditCustomGroupStockCellStyle> {
        override fun createFromParcel(parcel: Parcel): EditCustomGroupStockCellStyle {
            return EditCustomGroupStockCellStyle(parcel)
        }

        override fun newArray(size: Int): Array<EditCustomGroupStockCellStyle?> {
            return arrayOfNulls(size)
        }
    }
}
