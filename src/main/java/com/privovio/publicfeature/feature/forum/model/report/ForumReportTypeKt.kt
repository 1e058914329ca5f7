@file:JvmName("ForumReportTypeKt")

package com.privovio.publicfeature.feature.forum.model.report

import com.privovio.publicfeature.domain.model.forum.report.ForumReportType as UseCaseFormReportType

fun ForumReportType.toUseCaseForumReportType(): UseCaseFormReportType {
    // This when has no else, so a new entry will not compile until it is mapped here. Some names
    // differ, such as Ads mapping to ArticleIsAd.
    return when (this) {
        ForumReportType.Ads -> UseCaseFormReportType.ArticleIsAd
        ForumReportType.Abuse -> UseCaseFormReportType.BlameOther
        ForumReportType.DuplicateContent -> UseCaseFormReportType.DuplicateContent
        ForumReportType.PushUserOutside -> UseCaseFormReportType.PushUserOutside
    }
}
