@file:JvmName("ForumReportTypeV2Kt")

package com.privovio.publicfeature.feature.forumv2.model.report

import com.privovio.publicfeature.domain.model.forum.report.ForumReportType

/**
 * 將ForumReportTypeV2轉換為原本use case的ForumReportType
 *
 */
internal fun ForumReportTypeV2.toUseCaseForumReportType(): ForumReportType {
    // The when has no else branch, so a new ForumReportTypeV2 entry will not compile until it is
    // mapped here. Each case maps to the entry with the same name.
    return when(this){
        ForumReportTypeV2.ArticleIsAd -> ForumReportType.ArticleIsAd
        ForumReportTypeV2.BlameOther -> ForumReportType.BlameOther
        ForumReportTypeV2.PushUserOutside -> ForumReportType.PushUserOutside
        ForumReportTypeV2.AwardToInteract -> ForumReportType.AwardToInteract
        ForumReportTypeV2.ContentOrTagStockNoRelation -> ForumReportType.ContentOrTagStockNoRelation
        ForumReportTypeV2.DuplicateContent -> ForumReportType.DuplicateContent
    }
}
