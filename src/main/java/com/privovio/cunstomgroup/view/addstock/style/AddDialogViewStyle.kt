/*
 * Parcelable wrapper around a single ItemAddStockStyle, so the dialog's styling can travel in a
 * Bundle; its parcel form is only the nested style's own fields, written and read by that class.
 */
package com.privovio.cunstomgroup.view.addstock.style

import android.os.Parcel
import android.os.Parcelable

/**
 * 此為 [AddDialogView] 的 style，用戶可透過宣告此物件來客製化 view 與對應功能。
 *
 *
 * @param itemAddStockStyle Item的個人化物件。
 */
class AddDialogViewStyle(
    val itemAddStockStyle: ItemAddStockStyle = ItemAddStockStyle()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddDialogViewStyle> = object : Parcelable.Creator<AddDialogViewStyle> {
            override fun createFromParcel(parcel: Parcel): AddDialogViewStyle {
                // Reads by delegating to the nested CREATOR, mirroring writeToParcel, so both
                // sides must stay in step if fields are added.
                return AddDialogViewStyle(ItemAddStockStyle.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<AddDialogViewStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        itemAddStockStyle.writeToParcel(dest, flags)
    }
}
