/*
 * Holds fixed, ordered lists of report reasons for each kind of forum content: column articles,
 * normal articles, comments and group chats. Each list is built lazily on first read and then
 * cached, and each public getter returns that same cached list on every call. The two article
 * lists include CONTENT_IS_NOT_ASSOCIATED_WITH_TAGS. The comment and group chat lists leave it
 * out, and otherwise keep the same order, ending with OTHER_REASON.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data

import kotlin.collections.listOf

/**
 * 論壇檢舉選項預設列表
 */
object ForumReportOptionDefaults {
    
    /**
     * Holds the same seven entries as normalArticleReportOptionsList, but it is a separate list,
     * so editing one does not change the other.
     */
    private val columnArticleReportOptionsList: List<ForumReportOption> by lazy {
        listOf(
            ForumReportOption.ADVERTISEMENT,
            ForumReportOption.ABUSE_OTHERS,
            ForumReportOption.PROMOTE_EXTERNAL_COMMUNITIES,
            ForumReportOption.INDUCE_INTERACTION_WITH_REWARDS,
            ForumReportOption.CONTENT_IS_NOT_ASSOCIATED_WITH_TAGS,
            ForumReportOption.REPRINTING_SAME_CONTENT,
            ForumReportOption.OTHER_REASON
        )
    }

    private val normalArticleReportOptionsList: List<ForumReportOption> by lazy {
        listOf(
            ForumReportOption.ADVERTISEMENT,
            ForumReportOption.ABUSE_OTHERS,
            ForumReportOption.PROMOTE_EXTERNAL_COMMUNITIES,
            ForumReportOption.INDUCE_INTERACTION_WITH_REWARDS,
            ForumReportOption.CONTENT_IS_NOT_ASSOCIATED_WITH_TAGS,
            ForumReportOption.REPRINTING_SAME_CONTENT,
            ForumReportOption.OTHER_REASON,
        )
    }

    /**
     * Six entries: the article list without the tag-mismatch reason, with the remaining order
     * unchanged; groupChatReportOptionsList matches it.
     */
    private val commentReportOptionsList: List<ForumReportOption> by lazy {
        listOf(
            ForumReportOption.ADVERTISEMENT,
            ForumReportOption.ABUSE_OTHERS,
            ForumReportOption.PROMOTE_EXTERNAL_COMMUNITIES,
            ForumReportOption.INDUCE_INTERACTION_WITH_REWARDS,
            ForumReportOption.REPRINTING_SAME_CONTENT,
            ForumReportOption.OTHER_REASON,
        )
    }

    private val groupChatReportOptionsList: List<ForumReportOption> by lazy {
        listOf(
            ForumReportOption.ADVERTISEMENT,
            ForumReportOption.ABUSE_OTHERS,
            ForumReportOption.PROMOTE_EXTERNAL_COMMUNITIES,
            ForumReportOption.INDUCE_INTERACTION_WITH_REWARDS,
            ForumReportOption.REPRINTING_SAME_CONTENT,
            ForumReportOption.OTHER_REASON,
        )
    }

    /**
     * Returns the lazily built read-only list itself, so repeated reads share one instance.
     */
    val columnArticleReportOptions: List<ForumReportOption>
        get() = columnArticleReportOptionsList

    val normalArticleReportOptions: List<ForumReportOption>
        get() = normalArticleReportOptionsList

    val commentReportOptions: List<ForumReportOption>
        get() = commentReportOptionsList

    val groupChatReportOptions: List<ForumReportOption>
        get() = groupChatReportOptionsList
}
