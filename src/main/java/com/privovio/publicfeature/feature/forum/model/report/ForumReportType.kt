/*
 * Maps the forum's report reasons, each carrying its reason text, onto the domain layer's report
 * type.
 */
package com.privovio.publicfeature.feature.forum.model.report

import com.privovio.publicfeature.domain.model.forum.report.ForumReportType as UseCaseFormReportType

enum class ForumReportType(val reason: String) {
    Ads("廣告、商業宣傳"), Abuse("歧視或謾罵他人"), DuplicateContent("相同內容重複洗版"), PushUserOutside("推廣外部社群或平台")
}

fun ForumReportType.toUseCaseForumReportType(): UseCaseFormReportType {
    // The when is exhaustive over the enum, so adding a constant stops compilation until it is
    // mapped here; Ads and Abuse map to domain values with different names.
    return when (this) {
        ForumReportType.Ads -> UseCaseFormReportType.ArticleIsAd
        ForumReportType.Abuse -> UseCaseFormReportType.BlameOther
        ForumReportType.DuplicateContent -> UseCaseFormReportType.DuplicateContent
        ForumReportType.PushUserOutside -> UseCaseFormReportType.PushUserOutside
    }
}
