/*
 * Carries a stock tag's id and name from the core entity to the UI and on to the use-case model.
 * Implementing Parcelable lets the tag be written into and rebuilt from an Android Parcel.
 */
package com.privovio.publicfeature.feature.forumv2.model.article

import android.os.Parcel
import android.os.Parcelable
import com.privovio.forum.core.articles.entities.StockTag
import com.privovio.publicfeature.domain.model.forum.article.data.ForumStockTag

data class StockTagV2(
    val id: String,
    val name: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockTagV2> = object : Parcelable.Creator<StockTagV2> {
            // Reads the strings in the order writeToParcel writes them, id then name, so changing
            // either order swaps the two fields. The !! throws if a read string is null.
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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }
}

fun List<StockTag>.mapToUiStockTagsV2(): List<StockTagV2> = this.map {
    StockTagV2(
        id = it.id(),
        name = it.name(),
    )
}

/**
 * The UI id becomes commKey and the name becomes commName in the use-case tag.
 */
fun List<StockTagV2>.mapToUseCaseStockTagsV2(): List<ForumStockTag> =
    this.map {
        ForumStockTag(
            commKey = it.id,
            commName = it.name
        )
    }
