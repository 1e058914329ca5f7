/*
 * Turns each ProfileWeb call into one ProfileService request, run on the IO dispatcher and wrapped
 * in runCatching. Reads build a selection set by applying the caller's columns lambda to a fresh
 * columns object and send its toString. Parsed replies pass through checkResponseBody. Writes go
 * through mutate, which sends caller-built JSON text and hands the bodiless reply to
 * handleNoContent, as the two cellphone calls also do.
 */
package com.privovio.backend2.profile.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.profile.service.api.getrewardbadgesetting.RewardBadgeSetting
import com.privovio.backend2.profile.service.api.getusergraphqlinfo.GetUserGraphQLInfoRequestBody
import com.privovio.backend2.profile.service.api.graphql.GraphQLRequestBody
import com.privovio.backend2.profile.service.api.linkphone.LinkPhoneRequestBody
import com.privovio.backend2.profile.service.api.mutatememberbadges.BadgeMutationItem
import com.privovio.backend2.profile.service.api.mutatememberbadges.MutateMemberBadgesRequestBuilder
import com.privovio.backend2.profile.service.api.mutationmyusergraphqlinfo.MutationData
import com.privovio.backend2.profile.service.api.pocketsecurities.PocketSecuritiesAccountProgress
import com.privovio.backend2.profile.service.api.pocketsecurities.PocketSecuritiesMarket
import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfile
import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfileColumns
import com.privovio.backend2.profile.service.api.queryprofile.Badges
import com.privovio.backend2.profile.service.api.queryprofile.MemberProfile
import com.privovio.backend2.profile.service.api.queryprofile.MemberProfileColumns
import com.privovio.backend2.profile.service.api.sendverificationsms.SendVerificationSmsRequestBody
import com.privovio.backend2.profile.service.api.variable.PocketAccount
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Queries send the selection set the caller's columns build; mutations are named "updateMember"
 * (profile and badges), "linkPocketAccount" and "updatePocketSecuritiesAccountStatus". Every call
 * carries the member's bearer token; any failure comes back as a failed Result.
 */
internal class ProfileWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: ProfileService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ProfileWeb {

    /**
     * A getter, so each request reads the token current at that moment; it is evaluated inside
     * runCatching, so a failure there also becomes a failed Result.
     */
    private val bearer: String
        get() = manager.accessToken.createAuthorizationBearer()

    override suspend fun getSelfMemberProfile(
        domain: String,
        url: String,
        columns: MemberProfileColumns.() -> Unit
    ): Result<MemberProfile> = withContext(dispatcher.io()) {
        runCatching {
            // The lambda runs on a new MemberProfileColumns each call, so selections never carry
            // over; its toString goes in as the middle argument, with the first and last null
            // where the mutations pass a name and variables.
            val fields = MemberProfileColumns().apply(columns).toString()
            service.getSelfMemberProfile(url, bearer, GraphQLRequestBody(null, fields, null))
                .checkResponseBody(gson)
        }
    }

    override suspend fun getOtherMemberProfiles(
        memberIds: List<Long>,
        domain: String,
        url: String,
        columns: OtherMemberProfileColumns.() -> Unit
    ): Result<List<OtherMemberProfile>> = withContext(dispatcher.io()) {
        runCatching {
            // Same pattern for other members; memberIds and the selection travel together in one
            // request body.
            val fields = OtherMemberProfileColumns().apply(columns).toString()
            service.getOtherMemberProfiles(url, bearer, GetUserGraphQLInfoRequestBody(memberIds, fields))
                .checkResponseBody(gson)
        }
    }

    override suspend fun getMemberBadgeInfo(
        domain: String,
        url: String,
        columns: MemberProfileColumns.BadgeColumns.() -> Unit
    ): Result<List<Badges>> = getSelfMemberProfile(domain, url) { badges(columns) }
        .map { it.badges.orEmpty() }

    override suspend fun getRewardBadgeSetting(
        domain: String,
        url: String
    ): Result<List<RewardBadgeSetting>> = withContext(dispatcher.io()) {
        // GET with only the bearer header; the reply parses into a list.
        runCatching { service.getRewardBadgeSetting(url, bearer).checkResponseBody(gson) }
    }

    /**
     * MutateMemberBadgesRequestBuilder builds the whole JSON text; it runs inside mutate's
     * runCatching, so an exception from it becomes a failed Result.
     */
    override suspend fun mutateMemberBadges(
        items: List<BadgeMutationItem>,
        domain: String,
        url: String
    ): Result<Unit> = mutate(url) { MutateMemberBadgesRequestBuilder.build(items) }

    override suspend fun mutateMemberProfile(
        data: MutationData,
        domain: String,
        url: String
    ): Result<Unit> = mutate(url) {
        // The reply is typed Void, so the id asked for by "{ id }" is never parsed here.
        gson.toJson(GraphQLRequestBody("updateMember", "{ id }", data.variables))
    }

    override suspend fun linkPocketAccount(
        accounts: List<PocketAccount>,
        domain: String,
        url: String
    ): Result<Unit> = mutate(url) {
        // The accounts list becomes the single variable accounts, serialized by this gson.
        gson.toJson(GraphQLRequestBody("linkPocketAccount", "{ id }", mapOf("accounts" to accounts)))
    }

    override suspend fun updatePocketSecuritiesAccountStatus(
        market: PocketSecuritiesMarket,
        progress: PocketSecuritiesAccountProgress,
        domain: String,
        url: String
    ): Result<Unit> = mutate(url) {
        // market and progress become two variables; this gson's adapters decide their JSON form.
        gson.toJson(
            GraphQLRequestBody(
                "updatePocketSecuritiesAccountStatus",
                "{ id }",
                mapOf("market" to market, "progress" to progress)
            )
        )
    }

    /**
     * Takes the JSON as a lambda so that building it happens on the IO dispatcher and inside
     * runCatching.
     */
    private suspend fun mutate(url: String, json: () -> String): Result<Unit> =
        withContext(dispatcher.io()) {
            runCatching {
                // okhttp encodes the text as UTF-8 and, since the media type names no charset,
                // appends charset=utf-8 to it.
                service.mutate(url, bearer, json().toRequestBody("application/json".toMediaType()))
                    .handleNoContent(gson)
            }
        }

    override suspend fun sendVerificationSms(
        phone: String,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            // Response<Void> goes to handleNoContent, the same check mutate uses.
            service.sendVerificationSms(url, bearer, SendVerificationSmsRequestBody(phone)).handleNoContent(gson)
        }
    }

    override suspend fun linkPhone(
        verifyCode: String,
        phone: String,
        domain: String,
        url: String
    ): Result<Unit> = withContext(dispatcher.io()) {
        runCatching {
            // Named arguments map verifyCode to code and phone to cellphone, so the two Strings
            // cannot be swapped by position.
            service.linkPhone(url, bearer, LinkPhoneRequestBody(code = verifyCode, cellphone = phone))
                .handleNoContent(gson)
        }
    }
}
