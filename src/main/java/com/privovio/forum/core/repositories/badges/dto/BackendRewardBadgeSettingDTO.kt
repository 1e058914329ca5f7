/*
 * Wraps a RewardBadgeSetting from the profile service as RewardBadgeSettingDTO. Every property is
 * a getter that passes the matching field through unchanged, so a missing value reaches callers as
 * null.
 */
package com.privovio.forum.core.repositories.badges.dto

import com.privovio.backend2.profile.service.api.getrewardbadgesetting.RewardBadgeSetting

class BackendRewardBadgeSettingDTO(
    private val raw : RewardBadgeSetting
) : RewardBadgeSettingDTO {
    override val badgeId: Int?
        get() = raw.badgeId
    override val behaviorId: Int?
        get() = raw.behaviorId
    override val title: String?
        get() = raw.title
    override val body: String?
        get() = raw.body
    override val definition: String?
        get() = raw.definition
    override val goalCount: Int?
        get() = raw.goalCount
}
