/*
 * Carries a community's channel id, owner, supervisors and optional header image through a Parcel;
 * writeToParcel lays the fields out in one fixed order and CREATOR reads them back in that same
 * order, so a change on one side must be mirrored on the other.
 */
package com.privovio.community.variable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.privovio.community.variable.forum.post.head.Author

data class Community(
    val channelId: Long,
    val owner: Author,
    val supervisors: List<Author>,
    @DrawableRes
    val headerImageUrl: Int?,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Community> = object : Parcelable.Creator<Community> {
            override fun createFromParcel(parcel: Parcel): Community {
                val channelId = parcel.readLong()
                // Author reads its fields from the current parcel position, so this must line up
                // with what owner.writeToParcel wrote.
                val owner = Author.CREATOR.createFromParcel(parcel)
                val supervisors = ArrayList<Author>().apply {
                    // The supervisor count written ahead of the list sets how many Authors are
                    // read; a count of 0 reads none.
                    repeat(parcel.readInt()) {
                        this.add(Author.CREATOR.createFromParcel(parcel))
                    }
                }
                // The presence flag comes first: 0 gives null, and any other value reads the next
                // int, so 1 then 7 gives 7.
                val headerImageUrl = if (parcel.readInt() == 0) null else parcel.readInt()
                return Community(
                    channelId = channelId,
                    owner = owner,
                    supervisors = supervisors,
                    headerImageUrl = headerImageUrl,
                )
            }

            override fun newArray(size: Int): Array<Community?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(channelId)
        owner.writeToParcel(parcel, flags)
        parcel.writeInt(supervisors.size)
        supervisors.forEach { author ->
            author.writeToParcel(parcel, flags)
        }
        // A leading flag tells whether a header image value follows
        if (headerImageUrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(headerImageUrl)
        }
    }
}
