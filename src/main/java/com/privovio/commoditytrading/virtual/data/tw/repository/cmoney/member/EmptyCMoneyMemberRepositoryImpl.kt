/*
 * Implements the member repository without any data source. Profile lookups succeed with an empty
 * list whatever ids are passed. The own-profile call succeeds with a fixed profile.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.cmoney.member

import com.privovio.commoditytrading.virtual.domain.common.repository.cmoney.member.CMoneyMemberRepository
import com.privovio.commoditytrading.virtual.domain.tw.model.data.CMoneyMemberProfile
import com.privovio.commoditytrading.virtual.domain.tw.model.data.MyCMoneyMemberProfile

class EmptyCMoneyMemberRepositoryImpl: CMoneyMemberRepository {
    override suspend fun getProfileByIds(ids: List<Long>): Result<List<CMoneyMemberProfile>> {
        // listOf() cannot throw, so runCatching always yields success. The ids argument is never
        // read, so an empty list or duplicate ids change nothing.
        return runCatching {
           listOf()
        }
    }

    override suspend fun getMyProfile(): Result<MyCMoneyMemberProfile> {
        return runCatching {
            // Always succeeds with id -1, an empty nickname and every optional field null.
            MyCMoneyMemberProfile(
                memberId = -1,
                nickname = "",
                profileImage = null,
                email = null,
                cellphone = null
            )
        }
    }
}
