/*
 * Describes who wrote a post: channel id, avatar URL, display name and an optional member rank.
 * Builder overloads extract these from an article, author info, manager info or member channel
 * info returned by the backend API. Each overload returns null as soon as the source, id, name or
 * image is missing, and none of them sets ranking, so a built author starts with ranking null. The
 * object is carried through Parcel, and the parcel constructor has to consume fields in the exact
 * order writeToParcel produces them.
 */
package com.privovio.community.variable.forum.post.head

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.privovio.backend2.ocean.service.api.getmanagerlist.ManagerInfo
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.backend2.ocean.service.api.variable.AuthorInfo
import com.privovio.backend2.ocean.service.api.variable.channelinfo.ChannelInfo
import com.privovio.integration.R

/**
 * 作者
 *
 * @property id 作者id
 * @property profileUrl 作者大頭貼圖片路徑
 * @property displayName 顯示作者名字字串
 * @property ranking 用戶等級
 */
data class Author(
    val id:Long,
    val profileUrl:String?,
    val displayName:String,
    var ranking: UserRanking? = null
): Parcelable {

    /**
     * Each rank has a numeric value, plus a label and a drawable supplied per constant; parcelling
     * does not use value but goes by the constant name.
     */
    enum class UserRanking(val value:Int) {
        /**
         * 一般會員
         */
        Normal(1) {
            override val displayName: String
                get() = "一般會員"

            override val iconDrawable: Int
                get() = R.drawable.community_ic_rank_normal
        },
        /**
         * 管理員
         */
        Supervisor(2){
            override val displayName: String
                get() = "管理員"

            override val iconDrawable: Int
                get() = R.drawable.community_ic_rank_supervisor
        },
        /**
         * 版主
         */
        Owner(4){
            override val displayName: String
                get() = "版主"

            override val iconDrawable: Int
                get() = R.drawable.community_ic_ranking_owner
        };

        abstract val displayName:String

        /**
         * The annotation lets lint check that callers treat the returned Int as a drawable
         * resource id.
         */
        @get:DrawableRes
        abstract val iconDrawable:Int
    }

    /**
     * Reads id, avatar and name, then a 0/1 flag; a rank name is read and resolved with valueOf
     * only when the flag is 1, so a name that matches no constant throws IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            UserRanking.valueOf(parcel.readString()!!)
        }
    )

    /**
     * A presence flag is written before the rank, so a null ranking costs one int; for example,
     * Owner is written as 1 followed by the string Owner.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(profileUrl)
        parcel.writeString(displayName)
        ranking?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        }?:kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * [Author] 建置器
     */
    class Builder {
        /**
         * 建置作者
         *
         * @param article  貼文
         * @return [Author] 如果id、名字、大頭貼有其中一個為空時，會直接回傳 null
         */
        fun build(article: Article?):Author?{
            // Each elvis returns null from the whole build, so an article whose author has an id
            // and a name but no image yields no Author at all.
            article?:return null
            val authorInfo = article.authorInfo?:return null
            val id = authorInfo.channelId?:return null
            val name = authorInfo.channelName?:return null
            val profileUrl = authorInfo.image?:return null

            return Author(
                id = id,
                displayName = name,
                profileUrl = profileUrl
            )
        }

        /**
         * 建置作者
         *
         * @param authorInfo 作者資訊
         * @return [Author] 如果id、名字、大頭貼有其中一個為空時，會直接回傳 null
         */
        fun build(authorInfo: AuthorInfo?): Author?{
            authorInfo?:return null
            val id = authorInfo.channelId?:return null
            val name = authorInfo.channelName?:return null
            val profileUrl = authorInfo.image?:return null

            return Author(
                id = id,
                displayName = name,
                profileUrl = profileUrl
            )
        }


        /**
         * 建置作者
         *
         * @param managerInfo 管理員資訊
         * @return [Author] 如果id、名字、大頭貼有其中一個為空時，會直接回傳 null
         */
        fun build(managerInfo: ManagerInfo?): Author?{
            // Manager records go through the same all-or-nothing check, and ranking stays null
            // even though the source is a manager.
            managerInfo?:return null
            val id = managerInfo.channelId?:return null
            val name = managerInfo.channelName?:return null
            val profileUrl = managerInfo.image?:return null

            return Author(
                id = id,
                displayName = name,
                profileUrl = profileUrl
            )
        }

        /**
         * 建置作者
         *
         * @param channelInfo 頻道資訊
         * @return [Author] 如果id、名字、大頭貼有其中一個為空時，會直接回傳 null
         */
        fun build(channelInfo: ChannelInfo.MemberChannelInfo?): Author? {
            channelInfo ?: return null
            val id = channelInfo.channelId ?: return null
            val name = channelInfo.channelName ?: return null
            val profileUrl = channelInfo.image ?: return null

            return Author(
                id = id,
                displayName = name,
                profileUrl = profileUrl
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            return Author(parcel)
        }

        override fun newArray(size: Int): Array<Author?> {
            return arrayOfNulls(size)
        }
    }
}
