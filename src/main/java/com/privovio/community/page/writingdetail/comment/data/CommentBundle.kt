/*
 * Lets a comment's id, text and count travel inside an Android Bundle or Intent by flattening them
 * into a Parcel. writeToParcel writes a long, then a string, then an int, and Creator reads them
 * back in that same order, so the two must change together.
 */
package com.privovio.community.page.writingdetail.comment.data

import android.os.Parcel
import android.os.Parcelable

internal data class CommentBundle(
    val id: Long,
    val comment:String,
    val commentCount: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(comment)
        dest.writeInt(commentCount)
    }

    class Creator : Parcelable.Creator<CommentBundle> {
        override fun createFromParcel(parcel: Parcel): CommentBundle {
            return CommentBundle(
                id = parcel.readLong(),
                comment = parcel.readString()!!,
                commentCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommentBundle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentBundle> = Creator()
    }
}
