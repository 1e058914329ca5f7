/*
 * Describes the loading placeholder for a list: shimmer color resource, shimmer angle, shimmer
 * duration and how many skeleton rows to show. It passes them through a Parcel as four ints. The
 * IntRange annotations only guide lint; nothing here checks the values at runtime.
 */
package com.privovio.community.style.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.IntRange
import com.privovio.integration.R

/**
 * 清單 loading 的 style
 *
 */
data class SkeletonStyle(
    @ColorRes val shimmerColor: Int = R.color.community_forumPost_shimmer_color,
    @IntRange(from = 0) val shimmerAngle: Int = 20,
    @IntRange(from = 0) val shimmerDuration: Int = 1000,
    @IntRange(from = 1) val skeletonCount: Int = 8,
) : Parcelable {

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<SkeletonStyle> {
            override fun newArray(size: Int): Array<SkeletonStyle?> {
                return arrayOfNulls(size)
            }

            // Reads color, angle, duration and count in the exact order writeToParcel writes them;
            // a mismatch would swap values without any error.
            override fun createFromParcel(parcel: Parcel): SkeletonStyle {
               return SkeletonStyle(
                   parcel.readInt(),
                   parcel.readInt(),
                   parcel.readInt(),
                   parcel.readInt()
               )
            }

        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(shimmerColor)
            writeInt(shimmerAngle)
            writeInt(shimmerDuration)
            writeInt(skeletonCount)
        }
    }

}
