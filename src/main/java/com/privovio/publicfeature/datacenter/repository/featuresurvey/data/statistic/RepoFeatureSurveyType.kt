/*
 * Lists the known survey types with the surveyName each is stored under, and valueOf turns stored
 * text back into its type.
 */
package com.privovio.publicfeature.datacenter.repository.featuresurvey.data.statistic

sealed class RepoFeatureSurveyType(val surveyName: String) {

    /**CSAT顧客滿意度*/
    data object CSAT : RepoFeatureSurveyType("CSAT")

    /**CES顧客費力度*/
    data object CES : RepoFeatureSurveyType("CES")

    /**NPS淨推薦分數*/
    data object NPS : RepoFeatureSurveyType("NPS")

    /**預設未知問卷*/
    data object Unknown : RepoFeatureSurveyType("Unknown")



    companion object {
        internal fun valueOf(value: String): RepoFeatureSurveyType {
            val list = listOf(
                NPS,
                CSAT,
                CES,
            )
            // Unknown is not in the list, so any text that misses exactly, such as "nps", lands on
            // the fallback.
            return list.firstOrNull { it.surveyName == value } ?: Unknown
        }
    }
}
