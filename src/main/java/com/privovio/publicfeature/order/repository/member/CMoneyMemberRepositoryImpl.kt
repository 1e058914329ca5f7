/*
 * Adapts a profile web service to the member repository interface, fetching the caller's own
 * profile and other members' profiles on the dispatcher from dispatcherProvider.compute(). Each
 * method requests only selected fields through a builder block and maps the replies into domain
 * profile types, filling defaults where values are missing. Lookups by id are split into batches
 * of 25, fetched one after another.
 */
package com.privovio.publicfeature.order.repository.member

import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfile
import com.privovio.commoditytrading.virtual.domain.common.repository.cmoney.member.CMoneyMemberRepository
import com.privovio.commoditytrading.virtual.domain.tw.model.data.CMoneyMemberProfile
import com.privovio.commoditytrading.virtual.domain.tw.model.data.MyCMoneyMemberProfile
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 會員中心 Repository
 */
class CMoneyMemberRepositoryImpl(
    private val profileWeb: ProfileWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CMoneyMemberRepository {

    /**
     * 取得自己的會員資料
     */
    override suspend fun getMyProfile(): Result<MyCMoneyMemberProfile> = withContext(
        dispatcherProvider.compute()
    ) {
        // The mapping below reads only the fields requested in this block, plus id.
        profileWeb.getSelfMemberProfile {
            nickname
            image
            account {
                email
                cellphone {
                    number
                }
            }
        }
            .map {
                // An id that does not parse as a Long becomes 0, and a null nickname becomes an
                // empty string.
                MyCMoneyMemberProfile(
                    memberId = it.id.toLongOrNull() ?: 0,
                    nickname = it.nickname ?: "",
                    profileImage = it.image,
                    email = it.account?.email,
                    cellphone = it.account?.cellphone?.number
                )
            }
    }

    /**
     * 取得會員資料
     *
     * @param ids 會員 Ids
     * @return [Result]
     */
    override suspend fun getProfileByIds(
        ids: List<Long>
    ): Result<List<CMoneyMemberProfile>> = withContext(
        dispatcherProvider.compute()
    ) {
        // getOrThrow makes the first failed batch end the whole call as a failed Result, dropping
        // profiles already fetched.
        runCatching {
            // 分批查詢，每批 25 筆
            val chunkedIds = ids.chunked(25)
            // For example, 60 ids give batches of 25, 25 and 10, appended in order; an empty id
            // list makes no calls and returns an empty list.
            val profiles = mutableListOf<OtherMemberProfile>()
            chunkedIds.forEach {
                profiles.addAll(
                    profileWeb.getOtherMemberProfiles(
                        memberIds = it
                    ) {
                        id
                        nickname
                        image
                    }.getOrThrow()
                )
            }
            // A null id maps to 0, while nickname and image pass through unchanged.
            profiles.map {
                CMoneyMemberProfile(
                    memberId = it.id ?: 0,
                    nickname = it.nickname,
                    profileImage = it.image
                )
            }
        }
    }
}
