/*
 * Holds the CSAT survey configuration: a list of rules, each tied to a trigger event, plus one
 * shared set of quick-reply options for each star rating from one to five.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey.data.setting

data class RepoFeatureCSATSurveySetting(
    val csatSettings: List<RepoCSATSetting>,
    val csatQuickReplies: RepoCSATQuickReplies
) {
    /**
     * usageCount and displayCycleDays are plain Ints with no range checks, so zero or negative
     * values pass through unchanged.
     */
    data class RepoCSATSetting(
        val triggerEvent: RepoFeatureSurveyTriggerEventType,
        val usageCount: Int,
        val displayCycleDays: Int,
        val questionText: String,
    )

    data class RepoCSATQuickReplies(
        val oneStarReplies: List<String>,
        val twoStarReplies: List<String>,
        val threeStarReplies: List<String>,
        val fourStarReplies: List<String>,
        val fiveStarReplies: List<String>,
    )
}
