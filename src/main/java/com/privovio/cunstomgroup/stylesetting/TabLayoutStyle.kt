/*
 * Bundles four color resource IDs for a tab layout's selected and unselected tab text, ripple and
 * indicator, and writes and reads them as four ints in one fixed order.
 */
package com.privovio.cunstomgroup.stylesetting

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes

import com.privovio.integration.R

class TabLayoutStyle @JvmOverloads constructor(
    @ColorRes
    val selectedTabTexColor: Int = android.R.color.white,
    @ColorRes
    val unselectedTabTextColor: Int = R.color.customGroup_mainTab_textColor,
    @ColorRes
    val tabRippleColor: Int = R.color.customGroup_mainTab_rippleColor,
    @ColorRes
    val tabIndicatorColor: Int = android.R.color.white
    ) : Parcelable {
    /**
     * Every value is an int, so reading in a different order than writeToParcel would silently
     * swap colors instead of failing.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedTabTexColor)
        parcel.writeInt(unselectedTabTextColor)
        parcel.writeInt(tabRippleColor)
        parcel.writeInt(tabIndicatorColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static field of that name on
     * TabLayoutStyle, which is the field the Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<TabLayoutStyle> {
        override fun createFromParcel(parcel: Parcel): TabLayoutStyle {
            return TabLayoutStyle(parcel)
        }

        override fun newArray(size: Int): Array<TabLayoutStyle?> {
            return arrayOfNulls(size)
        }
    }
}
