package com.privovio.publicfeature.feature.forum.model.report

/**
 * Each entry carries its reason text. The mapping to use-case types is in
 * toUseCaseForumReportType.
 */
enum class ForumReportType(val reason: String) {
    Ads("廣告、商業宣傳"), Abuse("歧視或謾罵他人"), DuplicateContent("相同內容重複洗版"), PushUserOutside("推廣外部社群或平台")
}
