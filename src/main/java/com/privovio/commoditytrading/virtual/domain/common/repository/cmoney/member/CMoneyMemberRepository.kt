/*
 * Declares suspending member profile lookups, one for the caller's own profile and one by a list
 * of ids, each wrapped in Result.
 */
package com.privovio.commoditytrading.virtual.domain.common.repository.cmoney.member

import com.privovio.commoditytrading.virtual.domain.tw.model.data.CMoneyMemberProfile
import com.privovio.commoditytrading.virtual.domain.tw.model.data.MyCMoneyMemberProfile

interface CMoneyMemberRepository {

    suspend fun getMyProfile(): Result<MyCMoneyMemberProfile>

    /**
     * Profiles returned here may lack a nickname, unlike the caller's own profile.
     */
    suspend fun getProfileByIds(
        ids: List<Long>
    ): Result<List<CMoneyMemberProfile>>
}
