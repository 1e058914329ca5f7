package com.privovio.backend2.ocean.service.api.variable

/**
 * A channel field that can be asked for; [name] is what the request carries.
 */
sealed class ChannelInfoOption(val name: String) {
    sealed class Member(name: String) : ChannelInfoOption(name) {
        object Image : Member("Image")
        object IsFollowed : Member("IsFollowed")
        object Description : Member("Description")
        object DiamondInfo : Member("DiamondInfo")
        object FansCount : Member("FansCount")
        object LikeCount : Member("LikeCount")
        object ArticleCount : Member("ArticleCount")
        object LevelInfo : Member("LevelInfo")
        object AnswersCount : Member("AnswersCount")
        object AttentionCount : Member("AttentionCount")
        object MemberRegisterTime : Member("MemberRegisterTime")
        object EvaluationInfo : Member("EvaluationInfo")
        object ViewerClubInfo : Member("ViewerClubInfo")
    }
}
