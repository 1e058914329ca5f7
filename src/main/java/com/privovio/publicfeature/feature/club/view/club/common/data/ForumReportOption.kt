/*
 * Lists the report reasons a user can choose, each pairing a numeric type code with the string
 * resource describing it.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data

import androidx.annotation.StringRes
import com.privovio.publicfeature.feature.club.R

/**
 * The type codes do not follow declaration order, while entries and ordinal do.
 * REPRINTING_SAME_CONTENT has ordinal 5 but type 3, so code needing the reason's number must read
 * type, not ordinal.
 */
enum class ForumReportOption(val type: Int, @StringRes val description: Int) {
    ADVERTISEMENT(1, R.string.public_feature_feature_club_forum_report_option_advertisement),
    ABUSE_OTHERS(2, R.string.public_feature_feature_club_forum_report_option_abuse_others),
    PROMOTE_EXTERNAL_COMMUNITIES(5, R.string.public_feature_feature_club_forum_report_option_promote_external_communities),
    INDUCE_INTERACTION_WITH_REWARDS(6, R.string.public_feature_feature_club_forum_report_option_induce_interaction_with_rewards),
    CONTENT_IS_NOT_ASSOCIATED_WITH_TAGS(7, R.string.public_feature_feature_club_forum_report_option_content_is_not_associated_with_tags),
    REPRINTING_SAME_CONTENT(3, R.string.public_feature_feature_club_forum_report_option_reprinting_same_content),
    MEANINGLESS_QUESTION(8, R.string.public_feature_feature_club_forum_report_option_meaningless_question),
    /**
     * OTHER_REASON is listed last, so it appears last in entries, but its type is 4.
     */
    OTHER_REASON(4, R.string.public_feature_feature_club_forum_report_option_other_reason),

}
