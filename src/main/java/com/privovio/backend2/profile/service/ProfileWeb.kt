/*
 * Lists the profile operations, each a suspend function returning Result. Every method's domain
 * defaults to manager.profileSettingAdapter.domain, and its url defaults to that domain plus a
 * fixed path. Defaults are evaluated left to right, so passing just domain rebuilds url from it,
 * while passing url sets the address outright. An override in a Kotlin class cannot redeclare
 * these defaults and always inherits them from here. The three profile reads take a builder
 * lambda, placed last for trailing-lambda syntax, that selects the fields to request. The self
 * query and the badge query share the Me path, and all four mutations share the Mutation path.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.profile.service.api.getrewardbadgesetting.RewardBadgeSetting
import com.privovio.backend2.profile.service.api.mutatememberbadges.BadgeMutationItem
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import com.privovio.backend2.profile.service.api.pocketsecurities.PocketSecuritiesAccountProgress
import com.privovio.backend2.profile.service.api.pocketsecurities.PocketSecuritiesMarket
import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfile
import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfileColumns
import com.privovio.backend2.profile.service.api.queryprofile.Badges
import com.privovio.backend2.profile.service.api.queryprofile.MemberProfile
import com.privovio.backend2.profile.service.api.queryprofile.MemberProfileColumns
import com.privovio.backend2.profile.service.api.variable.PocketAccount

/**
 * 會員資料: 查詢 (只取 columns 列出的欄位)、變更、徽章、證券帳戶與手機綁定
 */
interface ProfileWeb {

    /**
     * Every default domain reads manager.profileSettingAdapter.domain at call time, so each
     * implementation must expose the manager and each call follows the adapter's current domain; a
     * domain of "a/" makes the default sendVerificationSms url
     * "a/ProfileService/Cellphone/VerificationSms".
     */
    val manager: GlobalBackend2Manager

    /**
     * 查詢自己的會員資料
     */
    suspend fun getSelfMemberProfile(
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/GraphQL/Me",
        columns: MemberProfileColumns.() -> Unit
    ): Result<MemberProfile>

    /**
     * 查詢其他會員的公開資料
     */
    suspend fun getOtherMemberProfiles(
        memberIds: List<Long>,
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/GraphQL/Members",
        columns: OtherMemberProfileColumns.() -> Unit
    ): Result<List<OtherMemberProfile>>

    /**
     * 查詢自己的徽章
     */
    suspend fun getMemberBadgeInfo(
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/GraphQL/Me",
        columns: MemberProfileColumns.BadgeColumns.() -> Unit
    ): Result<List<Badges>>

    /**
     * 可獲得的徽章設定
     */
    suspend fun getRewardBadgeSetting(
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/RewardBadgeSetting"
    ): Result<List<RewardBadgeSetting>>

    /**
     * 配戴/已讀徽章
     */
    suspend fun mutateMemberBadges(
        items: List<BadgeMutationItem>,
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/GraphQL/Mutation"
    ): Result<Unit>

    /**
     * 變更自己的會員資料
     */
    suspend fun mutateMemberProfile(
        data: MutationData,
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/GraphQL/Mutation"
    ): Result<Unit>

    /**
     * 綁定證券帳戶
     */
    suspend fun linkPocketAccount(
        accounts: List<PocketAccount>,
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/GraphQL/Mutation"
    ): Result<Unit>

    /**
     * 更新證券開戶進度
     */
    suspend fun updatePocketSecuritiesAccountStatus(
        market: PocketSecuritiesMarket,
        progress: PocketSecuritiesAccountProgress,
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/GraphQL/Mutation"
    ): Result<Unit>

    /**
     * 發送手機驗證碼簡訊 ([phone] 含國碼)
     */
    suspend fun sendVerificationSms(
        phone: String,
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/Cellphone/VerificationSms"
    ): Result<Unit>

    /**
     * 以驗證碼綁定手機
     */
    suspend fun linkPhone(
        verifyCode: String,
        phone: String,
        domain: String = manager.profileSettingAdapter.domain,
        url: String = domain + "ProfileService/Cellphone"
    ): Result<Unit>
}
