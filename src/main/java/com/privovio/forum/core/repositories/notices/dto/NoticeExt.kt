/*
 * Converts between backend notification type strings and NoticeType in both directions. Parsing
 * falls back to a default for unknown strings, while the reverse direction covers every enum
 * entry, so each recognized string converts to a type and back unchanged.
 */
package com.privovio.forum.core.repositories.notices.dto

import com.privovio.forum.core.notices.entities.NoticeType

/**
 * Matching is exact and case-sensitive: "createComment" gives CREATE_COMMENT, but "CreateComment",
 * an empty string or any unlisted backend name all give CREATE_ARTICLE, and a later toBackendType
 * call then yields "createArticle" rather than the original text.
 */
fun String.toNoticeType(): NoticeType {
    return when (this) {
        "createComment" -> NoticeType.CREATE_COMMENT
        "newComment" -> NoticeType.NEW_COMMENT
        "reactionArticle" -> NoticeType.REACTION_ARTICLE
        "reactionComment" -> NoticeType.REACTION_COMMENT
        "reactionQuestionComment" -> NoticeType.REACTION_QUESTION_COMMENT
        "donate" -> NoticeType.DONATE
        "createQuestionComment" -> NoticeType.CREATE_QUESTION_COMMENT
        "interest" -> NoticeType.INTEREST
        "answerForCreator" -> NoticeType.ANSWER_FOR_CREATOR
        "answerForInterest" -> NoticeType.ANSWER_FOR_INTEREST
        "answerForSelected" -> NoticeType.ANSWER_FOR_SELECTED
        "createArticle" -> NoticeType.CREATE_ARTICLE
        "createQuestionArticle" -> NoticeType.CREATE_QUESTION_ARTICLE
        "follow" -> NoticeType.FOLLOW
        "createGroupArticle" -> NoticeType.CREATE_GROUP_ARTICLE
        "applyGroup" -> NoticeType.APPLY_GROUP
        "agreeJoinGroup" -> NoticeType.AGREE_JOIN_GROUP
        "joinGroup" -> NoticeType.JOIN_GROUP
        "newCommentUS" -> NoticeType.NEW_COMMENT_US
        "reactionArticleUS" -> NoticeType.REACTION_ARTICLE_US
        "createArticleUS" -> NoticeType.CREATE_ARTICLE_US
        "createColumnArticle" -> NoticeType.CREATE_COLUMN_ARTICLE
        "groupV2PostArticle" -> NoticeType.SPACE_POST_ARTICLE
        "groupV2NewVerified" -> NoticeType.SPACE_NEW_VERIFIED
        "groupV2JoinSuccess" -> NoticeType.SPACE_JOIN_SUCCESS
        "groupV2JoinNew" -> NoticeType.SPACE_JOIN_NEW
        "replyComment" -> NoticeType.REPLY_COMMENT
        "reactionRepliedComment" -> NoticeType.REACTION_REPLIED_COMMENT
        "popularArticle" -> NoticeType.POPULAR_ARTICLE

        //沒明確定義的，給預設類型
        else -> NoticeType.CREATE_ARTICLE
    }
}

/**
 * Gives the string the backend uses for a type and inverts toNoticeType for every recognized
 * string; for example, SPACE_POST_ARTICLE gives "groupV2PostArticle", which toNoticeType maps back
 * to SPACE_POST_ARTICLE.
 */
fun NoticeType.toBackendType(): String {
    // This when is an expression over an enum with no else branch, so Kotlin requires every
    // NoticeType entry to appear here. A new entry stops compilation until its string is added.
    // The same string also needs a line in toNoticeType, or it will parse as CREATE_ARTICLE.
    return when (this) {
        NoticeType.CREATE_COMMENT -> "createComment"
        NoticeType.NEW_COMMENT -> "newComment"
        NoticeType.REACTION_ARTICLE -> "reactionArticle"
        NoticeType.REACTION_COMMENT -> "reactionComment"
        NoticeType.REACTION_QUESTION_COMMENT -> "reactionQuestionComment"
        NoticeType.DONATE -> "donate"
        NoticeType.CREATE_QUESTION_COMMENT -> "createQuestionComment"
        NoticeType.INTEREST -> "interest"
        NoticeType.ANSWER_FOR_CREATOR -> "answerForCreator"
        NoticeType.ANSWER_FOR_INTEREST -> "answerForInterest"
        NoticeType.ANSWER_FOR_SELECTED -> "answerForSelected"
        NoticeType.CREATE_ARTICLE -> "createArticle"
        NoticeType.CREATE_QUESTION_ARTICLE -> "createQuestionArticle"
        NoticeType.FOLLOW -> "follow"
        NoticeType.CREATE_GROUP_ARTICLE -> "createGroupArticle"
        NoticeType.APPLY_GROUP -> "applyGroup"
        NoticeType.AGREE_JOIN_GROUP -> "agreeJoinGroup"
        NoticeType.JOIN_GROUP -> "joinGroup"
        NoticeType.NEW_COMMENT_US -> "newCommentUS"
        NoticeType.REACTION_ARTICLE_US -> "reactionArticleUS"
        NoticeType.CREATE_ARTICLE_US -> "createArticleUS"
        NoticeType.CREATE_COLUMN_ARTICLE -> "createColumnArticle"
        // The four SPACE_ entries map to backend names with a groupV2 prefix, not to names built
        // from the enum entry.
        NoticeType.SPACE_POST_ARTICLE -> "groupV2PostArticle"
        NoticeType.SPACE_NEW_VERIFIED -> "groupV2NewVerified"
        NoticeType.SPACE_JOIN_SUCCESS -> "groupV2JoinSuccess"
        NoticeType.SPACE_JOIN_NEW -> "groupV2JoinNew"
        NoticeType.REPLY_COMMENT -> "replyComment"
        NoticeType.REACTION_REPLIED_COMMENT -> "reactionRepliedComment"
        NoticeType.POPULAR_ARTICLE -> "popularArticle"
    }
}
