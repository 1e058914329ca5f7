/*
 * Holds the nine resource ids (background and text colors, icons, info strings) that style one
 * cell of the transfer list, with defaults for each. It can be written to and rebuilt from a
 * Parcel: writeToParcel writes the nine values as plain ints, and the private constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.privovio.cunstomgroup.stylesetting.transferdialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.integration.R

class TransferCellStyle(
    @ColorRes @ColorInt
    val backgroundColor: Int = android.R.color.transparent,
    @DrawableRes
    val hasInGroupIcon: Int = R.drawable.custom_group_ic_checked,
    @DrawableRes
    val fromIcon: Int = R.drawable.ic_transfer_delete,
    @DrawableRes
    val unChooseIcon: Int = R.drawable.custom_group_ic_uncheck,
    @DrawableRes
    val choosingIcon: Int = R.drawable.custom_group_ic_checking,
    @ColorRes @ColorInt
    val notAbleToSelectInfoTextColor: Int = R.color.add_entry_has_in_group_textColor,
    @ColorRes @ColorInt
    val groupNameTextColor: Int = R.color.add_entry_customgroup_textColor,
    @StringRes
    val fromGroupInfoText: Int = R.string.custom_group_kit_transfer_page_original_list_with_brackets,
    @StringRes
    val hasInGroupInfoText: Int = R.string.custom_group_kit_add_stock_page_has_added_with_brackets
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferCellStyle> =
            object : Parcelable.Creator<TransferCellStyle> {
                override fun createFromParcel(parcel: Parcel): TransferCellStyle {
                    return TransferCellStyle(parcel)
                }

                // Returns an array of nulls for the platform to fill.
                override fun newArray(size: Int): Array<TransferCellStyle?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Reads the ints positionally, so the argument order here must match the write order in
     * writeToParcel exactly; adding, removing or reordering a field in only one place silently
     * assigns values to the wrong properties.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nine ints in primary-constructor order with no header or count, so a reader must
     * consume exactly nine ints at this position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(hasInGroupIcon)
        parcel.writeInt(fromIcon)
        parcel.writeInt(unChooseIcon)
        parcel.writeInt(choosingIcon)
        parcel.writeInt(notAbleToSelectInfoTextColor)
        parcel.writeInt(groupNameTextColor)
        parcel.writeInt(fromGroupInfoText)
        parcel.writeInt(hasInGroupInfoText)
    }
}
