package com.privovio.publicfeature.feature.forumv2.model.article

import android.os.Parcel
import android.os.Parcelable

data class StockTagV2(
    val id: String,
    val name: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockTagV2> = object : Parcelable.Creator<StockTagV2> {
            // Reads in the same order writeToParcel writes; a null string throws here.
            override fun createFromParcel(source: Parcel) =
                StockTagV2(
                    source.readString()!!,
                    source.readString()!!
                )

            override fun newArray(size: Int): Array<StockTagV2?> {
                return arrayOfNulls<StockTagV2>(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Write order must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }
}
