/*
 * Represents one ordinary forum article as an immutable value that can be passed through an
 * Android Parcel, and that yields an updated copy when the current user changes their reaction.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order and
 * encoding: booleans as 0/1 ints, enums by name, and lists and the reaction map each prefixed by
 * their size, with nested objects handled by their own parcel code. reactToArticle never mutates
 * the instance; it returns a copy with adjusted per-type counts and total.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.article

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser

data class ForumNormalArticle(
    val id: Long,
    val appId: Int,
    val author: ForumUser,
    val createdTime: Long,
    val stockTags: List<ForumStockTag>,
    val title: String,
    val content: String,
    val media: List<ForumMedia>,
    val isCollected: Boolean,
    val myReaction: ForumReactionType,
    val reactions: Map<ForumReactionType, Int>,
    val reactionCount: Int,
    val updatedTime: Long,
    val collectedCount: Int,
    val state: ForumContentState,
    val commentCount: Int,
    val isReported: Boolean
) : ForumArticle, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForumNormalArticle> = object :
            Parcelable.Creator<ForumNormalArticle> {
            // Reads fields in the same order writeToParcel writes them, so reordering either side
            // misaligns every later read. A null string fails at the !! check, and a name that is
            // not an enum constant makes valueOf throw.
            override fun createFromParcel(parcel: Parcel): ForumNormalArticle = ForumNormalArticle(
                id = parcel.readLong(),
                appId = parcel.readInt(),
                author = parcelableCreator<ForumUser>().createFromParcel(parcel),
                createdTime = parcel.readLong(),
                stockTags = parcel.let { p ->
                    List(p.readInt()) { parcelableCreator<ForumStockTag>().createFromParcel(p) }
                },
                title = parcel.readString()!!,
                content = parcel.readString()!!,
                media = parcel.let { p ->
                    List(p.readInt()) { parcelableCreator<ForumMedia>().createFromParcel(p) }
                },
                isCollected = parcel.readInt() != 0,
                myReaction = ForumReactionType.valueOf(parcel.readString()!!),
                reactions = parcel.let { p ->
                    val size = p.readInt()
                    // Entries come back in the order they were written, and a repeated reaction
                    // name would overwrite the earlier count.
                    LinkedHashMap<ForumReactionType, Int>(size).apply {
                        repeat(size) {
                            put(ForumReactionType.valueOf(p.readString()!!), p.readInt())
                        }
                    }
                },
                reactionCount = parcel.readInt(),
                updatedTime = parcel.readLong(),
                collectedCount = parcel.readInt(),
                state = ForumContentState.valueOf(parcel.readString()!!),
                commentCount = parcel.readInt(),
                isReported = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ForumNormalArticle?> = arrayOfNulls(size)
        }
    }

    /**
     * NONE stands for no reaction. For example, with myReaction LIKE, reactions {LIKE=1, LOVE=2}
     * and reactionCount 3, calling this with LOVE removes LIKE and raises LOVE to 3. The total
     * stays 3 because one reaction replaced another.
     */
    fun reactToArticle(newReactionType: ForumReactionType): ForumNormalArticle {
        val willAddReaction = newReactionType != ForumReactionType.NONE
        val hasPreviousReaction = myReaction != ForumReactionType.NONE
        val map = reactions.toMutableMap()
        if (hasPreviousReaction) {
            // If the map has no entry for the previous reaction, nothing is decremented. Reaching
            // 1 removes the key instead of leaving a zero count.
            map[myReaction]?.let {
                if (it == 1) {
                    map.remove(myReaction)
                } else {
                    map[myReaction] = it - 1
                }
            }
        }

        if (willAddReaction) {
            map[newReactionType] = if (map[newReactionType] == null) {
                1
            } else {
                map[newReactionType]!! + 1
            }
        }

        // The total changes only when moving from no reaction to some reaction (+1) or from some
        // reaction to none (-1). Picking the same type again decrements and then re-increments it,
        // which leaves both the map and the total unchanged.
        val newReactionCount = if (willAddReaction) {
            if (hasPreviousReaction) {
                reactionCount
            } else {
                reactionCount + 1
            }
        } else {
            if (hasPreviousReaction) {
                reactionCount - 1
            } else {
                reactionCount
            }
        }

        return copy(myReaction = newReactionType, reactions = map, reactionCount = newReactionCount)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeInt(appId)
        author.writeToParcel(dest, flags)
        writeLong(createdTime)
        writeInt(stockTags.size)
        stockTags.forEach { it.writeToParcel(dest, flags) }
        writeString(title)
        writeString(content)
        writeInt(media.size)
        media.forEach { it.writeToParcel(dest, flags) }
        writeInt(if (isCollected) 1 else 0)
        // Enums are stored by name, so reading depends on constant names rather than ordinals.
        writeString(myReaction.name)
        writeInt(reactions.size)
        // The reader pairs each name with the int that follows it, so the name and count must stay
        // adjacent and keep this order.
        reactions.forEach { (key, value) ->
            writeString(key.name)
            writeInt(value)
        }
        writeInt(reactionCount)
        writeLong(updatedTime)
        writeInt(collectedCount)
        writeString(state.name)
        writeInt(commentCount)
        writeInt(if (isReported) 1 else 0)
    }

}
