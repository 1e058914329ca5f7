/*
 * Combines an Author and an optional stock-tag list into a post header, built from one Article by
 * Builder. Builder delegates to the Author and StockTag builders, which are created lazily on
 * first use. A header exists only when an author can be built, while tags may be null. Parcelling
 * nests the author's fields first, then a presence flag, the size and each tag, and the reader
 * must follow that order.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article

/**
 * 貼文的表頭
 *
 * @property author 作者
 * @property stockTags 標籤
 */
data class PostHeader(
    val author: Author,
    val stockTags:List<StockTag>?

) :Parcelable {

    constructor(parcel: Parcel) : this(
        Author.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            // The size read here drives both the list capacity and the loop, so it must be the
            // count that writeToParcel wrote.
            val size = parcel.readInt()
            buildList(size) {
                repeat(size) {
                    add(StockTag.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        author.writeToParcel(parcel, flags)
        stockTags?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { stockTag ->
                stockTag.writeToParcel(parcel, flags)
            }
        }?:kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * [PostHeader] Builder
     */
    class Builder{

        private val authorBuilder:Author.Builder by lazy {
            Author.Builder()
        }

        private val stockTagBuilder: StockTag.Builder by lazy {
            StockTag.Builder()
        }

        /**
         *  建置 [PostHeader]
         *
         * @param article 在社團中取得的貼文
         * @return 作者取得失敗時，會回傳null
         */
        fun build(article: Article?): PostHeader? {
            val author = authorBuilder.build(article) ?: return null
            // A null tag list does not block the header; it is stored as null, which stays
            // distinct from an empty list even through a parcel.
            val stockTags = stockTagBuilder.build(article)
            return PostHeader(
                author = author,
                stockTags = stockTags
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<PostHeader> {
        override fun createFromParcel(parcel: Parcel): PostHeader {
            return PostHeader(parcel)
        }

        override fun newArray(size: Int): Array<PostHeader?> {
            return arrayOfNulls(size)
        }
    }
}
