/*
 * Describes how the forum screen looks, as an immutable value of resource ids, nested styles and
 * an announcement flag, and flattens it to a Parcel by hand. writeToParcel writes the background
 * color id, then each nested style through its own writeToParcel, then the flag. CREATOR reads the
 * values back in exactly that order. Nested styles are written inline with no null marker or type
 * tag, so each nested reader must consume exactly what its writer produced, and the writer and
 * reader here must change together.
 */
package com.privovio.community.style.forum

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.forum.blocktitle.ForumBlockTitleStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.forum.promotion.ForumPromotionStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.integration.R
import kotlinx.parcelize.parcelableCreator

/**
 * 社群討論風格
 *
 * @property backgroundColor 背景顏色
 * @property promotionStyle 推廣訊息樣式
 * @property skeletonStyle 文章骨架樣式
 * @property postCardStyle 文章卡片樣式
 * @property postDetailStyle 文章明細樣式
 * @property showUserRanking 是否顯示使用者排名中間件
 * @property forumBlockTitleStyle 區塊標題風格
 * @property isShowAnnounce 是否顯示公告
 */
data class CommunityForumStyle(
    @ColorRes
    val backgroundColor: Int = R.color.community_forum_post_divider_color,
    val promotionStyle: ForumPromotionStyle = ForumPromotionStyle(),
    val skeletonStyle:SkeletonStyle = SkeletonStyle(),
    val postCardStyle: ForumPostCardStyle = ForumPostCardStyle(),
    val postDetailStyle: ForumPostDetailStyle = ForumPostDetailStyle(),
    val showUserRanking: ShowUserRanking = ShowUserRanking(),
    val forumBlockTitleStyle: ForumBlockTitleStyle = ForumBlockTitleStyle(),
    val isShowAnnounce:Boolean = false
) : Parcelable {
    /**
     * Returns 0 to declare that the flattened form holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format: color id, promotion, skeleton, post card, post detail,
     * ranking, block title, flag; createFromParcel relies on this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        promotionStyle.writeToParcel(parcel, flags)
        skeletonStyle.writeToParcel(parcel, flags)
        postCardStyle.writeToParcel(parcel, flags)
        postDetailStyle.writeToParcel(parcel, flags)
        showUserRanking.writeToParcel(parcel, flags)
        forumBlockTitleStyle.writeToParcel(parcel, flags)
        // Parcel has no boolean write here, so the flag becomes 1 or 0; the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (isShowAnnounce) 1 else 0)
    }

    companion object{

        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityForumStyle>{
            override fun createFromParcel(parcel: Parcel): CommunityForumStyle {
                // Kotlin evaluates named arguments in the order written, so the reads run top to
                // bottom in the same order as writeToParcel.
                return CommunityForumStyle(
                    backgroundColor = parcel.readInt(),
                    promotionStyle = parcelableCreator<ForumPromotionStyle>().createFromParcel(parcel),
                    skeletonStyle = SkeletonStyle.CREATOR.createFromParcel(parcel),
                    postCardStyle = ForumPostCardStyle.CREATOR.createFromParcel(parcel),
                    postDetailStyle = ForumPostDetailStyle.CREATOR.createFromParcel(parcel),
                    showUserRanking = parcelableCreator<ShowUserRanking>().createFromParcel(parcel),
                    forumBlockTitleStyle = ForumBlockTitleStyle.CREATOR.createFromParcel(parcel),
                    isShowAnnounce = parcel.readInt() != 0
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<CommunityForumStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
