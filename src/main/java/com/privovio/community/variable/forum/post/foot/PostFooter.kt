/*
 * Holds the like, reply, liked-by-self and bookmark state shown under a post or a comment, built
 * from an Article or a Comment by the nested Builder and passed between Android components through
 * Parcel. Builder turns a missing source or field into 0 or false, so a footer is always produced.
 * The parcel constructor must read the four ints in the same order that writeToParcel writes them.
 */
package com.privovio.community.variable.forum.post.foot

import android.os.Parcel
import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.Comment

/**
 * 貼文頁尾
 *
 * @property likeCount 留言讚數
 * @property replyCount 留言回復數
 * @property likeIsHighlight 留言被自己點讚
 * @property isBookmark 貼文是否加入收藏
 */
data class PostFooter(
    val likeCount:Int,
    val replyCount:Int,
    val likeIsHighlight:Boolean,
    val isBookmark:Boolean
): Parcelable {

    /**
     * 留言被回復了，是否要顯示高亮狀態
     */
    val replyIsHighlight:Boolean
        get() = replyCount > 0

    /**
     * Booleans travel as ints, and any nonzero value reads back as true, which matches the 1 or 0
     * written below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(likeCount)
        parcel.writeInt(replyCount)
        parcel.writeInt(if (likeIsHighlight) 1 else 0)
        parcel.writeInt(if (isBookmark) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     *  [PostFooter] 建置器
     */
    class Builder {

        /**
         * 建置貼文用的頁尾資訊
         *
         * @param article 貼文資訊
         * @return [PostFooter]
         */
        fun build(article: Article?): PostFooter {
            // A null article or a null field yields 0 or false, so a missing article gives an
            // all-zero, unhighlighted footer.
            val likeCount = article?.likeCount ?: 0
            val replyCount = article?.replyCount ?: 0
            val likeIsHighlight = article?.isLiked ?: false
            val isBookmark = article?.isCollected ?: false
            return PostFooter(
                likeCount = likeCount,
                replyCount = replyCount,
                likeIsHighlight = likeIsHighlight,
                isBookmark = isBookmark
            )
        }

        /**
         * 建置留言用的頁尾資訊
         *
         * @param comment 留言資訊
         * @return [PostFooter]
         */
        fun build(comment: Comment?): PostFooter {
            val likeCount = comment?.likeCount ?: 0
            val likeIsHighlight = comment?.isLike ?: false
            // Comments carry no reply count or bookmark here, so replyCount is fixed at 0, which
            // keeps replyIsHighlight false.
            return PostFooter(
                likeCount = likeCount,
                replyCount = 0,
                likeIsHighlight = likeIsHighlight,
                isBookmark = false
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<PostFooter> {
        override fun createFromParcel(parcel: Parcel): PostFooter {
            return PostFooter(parcel)
        }

        override fun newArray(size: Int): Array<PostFooter?> {
            return arrayOfNulls(size)
        }
    }
}
