package com.privovio.backend2.ocean.service.api.variable

/**
 * Optional parts of a channel's info, by channel kind.
 */
sealed interface ChannelInfoOption {
    val bit: Long

    enum class Member : ChannelInfoOption {
        Image, IsFollowed, Description, DiamondInfo, FansCount, LikeCount, ArticleCount, LevelInfo,
        AnswersCount, AttentionCount, MemberRegisterTime, EvaluationInfo, ViewerClubInfo;

        override val bit: Long get() = 1L shl ordinal
    }
}
