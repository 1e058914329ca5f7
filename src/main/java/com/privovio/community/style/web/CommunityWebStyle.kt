/*
 * Holds the resource ids that style the external web page: background colour, title string, title
 * text colour and back icon, each defaulting to a community resource. It implements Parcelable by
 * hand, and writeToParcel and CREATOR must agree on field order.
 */
package com.privovio.community.style.web

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.privovio.integration.R

/**
 * 外網頁面的樣式
 */
@Keep
data class CommunityWebStyle(
    //背景顏色
    val backgroundColor: Int = R.color.community_cardbg,
    //標題文字
    val title: Int = R.string.community_page_name,
    //標題文字顏色
    val titleTextColor: Int = R.color.community_wordlight,
    //標題返回按鈕圖片
    val backIcon: Int = R.drawable.community_ic_back
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the four ids as plain ints in constructor order, and createFromParcel reads them back
     * by position, so reordering or adding a field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        dest.writeInt(title)
        dest.writeInt(titleTextColor)
        dest.writeInt(backIcon)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityWebStyle> {
            // Arguments map by position: the first int is backgroundColor, then title,
            // titleTextColor and backIcon.
            override fun createFromParcel(parcel: Parcel): CommunityWebStyle = CommunityWebStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            // Parcel uses this when reading arrays, and every slot starts null.
            override fun newArray(size: Int): Array<CommunityWebStyle?> = arrayOfNulls(size)
        }
    }
}
