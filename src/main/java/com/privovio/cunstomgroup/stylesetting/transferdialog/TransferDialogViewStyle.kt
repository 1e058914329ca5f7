/*
 * Wraps one TransferCellStyle and parcels it by delegation: writeToParcel writes the cell style's
 * ints straight into the same parcel, and the private constructor reads them back through
 * TransferCellStyle.CREATOR, with no class name or length in between.
 */
package com.privovio.cunstomgroup.stylesetting.transferdialog

import android.os.Parcel
import android.os.Parcelable

/**
 * 移動名單的樣式設定
 *
 * @property transferCellStyle 移動名單的cell的設定
 */
class TransferDialogViewStyle(
    val transferCellStyle: TransferCellStyle = TransferCellStyle()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferDialogViewStyle> =
            object : Parcelable.Creator<TransferDialogViewStyle> {
                override fun createFromParcel(parcel: Parcel): TransferDialogViewStyle {
                    return TransferDialogViewStyle(parcel)
                }

                override fun newArray(size: Int): Array<TransferDialogViewStyle?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Starts reading at the parcel's current position, so it relies on the nested style having
     * been written inline at that same position by writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        TransferCellStyle.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the nested style inline rather than through writeParcelable, so the reader must
        // call TransferCellStyle.CREATOR directly instead of reading a Parcelable.
        transferCellStyle.writeToParcel(parcel, flags)
    }
}
