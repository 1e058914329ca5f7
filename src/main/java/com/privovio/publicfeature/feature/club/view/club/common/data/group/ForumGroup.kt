package com.privovio.publicfeature.feature.club.view.club.common.data.group

// 社團
data class ForumGroup(
    val id: Long,
    val name: String,
    val memberCount: Int,
    val description: String,
    val imageUrl: String,
    val joinType: ForumGroupJoinType,
    val myRole: ForumGroupRole,
    val isRequested: Boolean,
    val availableRoles: List<ForumGroupRole>,
    val createdTime: Long,
)
