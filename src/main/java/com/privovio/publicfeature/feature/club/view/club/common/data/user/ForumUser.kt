package com.privovio.publicfeature.feature.club.view.club.common.data.user

import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumRelation
import kotlinx.parcelize.Parcelize

/**
 * 文章、留言的作者
 */
@Parcelize
@Stable
data class ForumUser(
    val id: Long,
    val nickName: String,
    val channelId: Long,
    val level: Int,
    val headImageUrl: String,
    val equippedBadgeId: Int,
    val biography: String,
    val isBindingCellphone: Boolean,
    val relation: ForumRelation,
    val type: ForumUserType,
    val isKol: Boolean,
) : Parcelable
