/*
 * Each call builds a GraphQL query string by interpolating the request's values and sends it
 * through VirtualTrading2Web. It then unwraps the response content and maps the backend models
 * into data-layer models. Every call runs on the compute dispatcher inside runCatching. So a
 * failed request, a missing single competition, or a code that Enum.valueOf cannot parse (it
 * throws IllegalArgumentException) all come back as a failed Result instead of a throw. The
 * competition queries share one field selection and one mapper, and ordering lists are rendered by
 * asQueryArgument.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource

import com.privovio.backend2.virtualtrading2.service.VirtualTrading2Web
import com.privovio.backend2.virtualtrading2.service.api.data.account.AccountType
import com.privovio.backend2.virtualtrading2.service.api.data.competition.AttendCompetitionInformation
import com.privovio.backend2.virtualtrading2.service.api.data.competition.CompetitionAccountRatio
import com.privovio.backend2.virtualtrading2.service.api.data.competition.CompetitionInformation
import com.privovio.backend2.virtualtrading2.service.api.data.competition.ContactInformation
import com.privovio.backend2.virtualtrading2.service.api.data.competition.JoinMethod
import com.privovio.backend2.virtualtrading2.service.api.data.competition.PositionLimitType
import com.privovio.backend2.virtualtrading2.service.api.data.competition.RegistrationStatus
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwCompetitionContactInformation
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwOrderBy
import com.privovio.commoditytrading.virtual.data.tw.repository.account.datasource.remote.asDataTwAccountType
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.battle.data.TwGetBattleCompetitionListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.create.data.TwGetCreateCompetitionListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data.DataTwCompetitionInformation
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data.DataTwCompetitionJoinMethod
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data.DataTwTmxOptFeeDiscountRatio
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data.DataTwTmxOptPositionLimit
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.getattend.data.DataTwAttendCompetitionInformation
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.getattend.data.DataTwCompetitionRegistrationStatus
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.rankinglist.data.DataTwCompetitionAccountRatio
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.rankinglist.data.TwGetCompetitionRankingListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.recommend.data.TwGetRecommendCompetitionListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.register.data.TwRegisterCompetitionRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.register.data.TwRegisterCompetitionResponse
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 賽事 打API: GraphQL queries to the competition API, mapped into data-layer models.
 *
 * @param virtualTradingWeb Virtual trading web service.
 * @param dispatcherProvider Coroutine dispatcher provider.
 */
internal class TwCompetitionDataSourceImpl(
    private val virtualTradingWeb: VirtualTrading2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwCompetitionDataSource {

    /**
     * Returns one competition or a failure; unlike the list calls, it has no empty result.
     */
    override suspend fun getCompetitionInformation(groupId: Long): Result<DataTwCompetitionInformation> =
        withContext(dispatcherProvider.compute()) {
            // runCatching wraps both the service's getOrThrow and the mapper, so an exception
            // raised while mapping also becomes a failure.
            runCatching {
                // groupId is written into the query as a bare number; for example, groupId 42
                // gives { competitionInfo(groupId: 42) { accountType channelId ... } }.
                val query = "{ competitionInfo(groupId: $groupId) $COMPETITION_FIELDS }"
                // Missing content or a missing competition both end in the thrown
                // NoSuchElementException.
                val information = virtualTradingWeb.getCompetitionInformation(query = query).getOrThrow()
                    .content?.competitionInformation
                    ?: throw NoSuchElementException("competition $groupId not found")
                // The mapper itself throws when accountType, joinMethod or a position limit type
                // carries a name its enum does not have.
                information.asDataTwCompetitionInformation()
            }
        }

    override suspend fun getAttendCompetitionInformation(memberId: Long): Result<List<DataTwAttendCompetitionInformation>> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // This selection is written out here instead of reusing COMPETITION_FIELDS; it
                // names the fields that asDataTwAttendCompetitionInformation reads.
                val query = "{ attentedCompetitionInfo(memberId: $memberId) { accountFunds accountId accountType accountRank accountRatio defaultFunds endTime groupChannelId groupId isClose isRelease link logImg managerMemberId maxMemberCount name registrationStatus remainMemberCount startTime } }"
                // orEmpty turns absent content into an empty list, so a member with no
                // registrations gets a success, not a failure.
                virtualTradingWeb.getAttendCompetitionInformation(query = query).getOrThrow()
                    .content?.attendCompetitionInformation.orEmpty()
                    .map { it.asDataTwAttendCompetitionInformation() }
            }
        }

    override suspend fun registerCompetition(request: TwRegisterCompetitionRequest): Result<TwRegisterCompetitionResponse> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                // Registration goes through a typed service call rather than a query string, and
                // each contact entry's information travels as content.
                val response = virtualTradingWeb.registerCompetition(
                    groupId = request.groupId,
                    contactInformation = request.contactInformationList.map {
                        ContactInformation(fieldName = it.fieldName, content = it.information)
                    }
                ).getOrThrow()
                // Absent reply fields fall back: groupId to the requested one, and memberId and
                // registrationSn to 0.
                TwRegisterCompetitionResponse(
                    groupId = response.groupId ?: request.groupId,
                    memberId = response.memberId ?: 0,
                    registrationSn = response.registrationSn ?: 0,
                    registrationStatus = response.registrationStatus,
                    contactInformationList = response.contactInformation?.map { it.asDataTwCompetitionContactInformation() },
                    createTime = response.createTime,
                    statusChangeTime = response.statusChangeTime
                )
            }
        }

    override suspend fun getMyCreateCompetitionList(
        request: TwGetCreateCompetitionListRequest
    ): Result<List<DataTwCompetitionInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // memberId is interpolated as a number and the orderings as one list literal; an empty
            // orderByList renders as orderBy: [].
            val query = "{ createdCompetitionInfo(memberId: ${request.memberId}, orderBy: ${request.orderByList.asQueryArgument()}) $COMPETITION_FIELDS }"
            // A null created list also gives an empty result rather than a failure.
            virtualTradingWeb.getMyCreateCompetition(query = query).getOrThrow()
                .content?.createdCompetitionInfo.orEmpty()
                .map { it.asDataTwCompetitionInformation() }
        }
    }

    override suspend fun getRecommendCompetitionList(
        request: TwGetRecommendCompetitionListRequest
    ): Result<List<DataTwCompetitionInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // fetchIndex and fetchSize are interpolated as numbers, and orderType is written as
            // its code without quotes.
            val query = "{ recommendCompetition(fetchIndex: ${request.fetchIndex}, fetchSize: ${request.fetchSize}, orderType: ${request.orderType.code}, orderBy: ${request.orderByList.asQueryArgument()}) $COMPETITION_FIELDS }"
            virtualTradingWeb.getRecommendCompetition(query = query).getOrThrow()
                .content?.recommendCompetition.orEmpty()
                .map { it.asDataTwCompetitionInformation() }
        }
    }

    override suspend fun getBattleCompetitionList(
        request: TwGetBattleCompetitionListRequest
    ): Result<List<DataTwCompetitionInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Same paging and ordering arguments as the recommended list, sent to
            // battlingCompetition.
            val query = "{ battlingCompetition(fetchIndex: ${request.fetchIndex}, fetchSize: ${request.fetchSize}, orderType: ${request.orderType.code}, orderBy: ${request.orderByList.asQueryArgument()}) $COMPETITION_FIELDS }"
            // Absent content again yields an empty list.
            virtualTradingWeb.getBattleCompetition(query = query).getOrThrow()
                .content?.battlingCompetition.orEmpty()
                .map { it.asDataTwCompetitionInformation() }
        }
    }

    override suspend fun getCompetitionAccountRankingList(
        request: TwGetCompetitionRankingListRequest
    ): Result<List<DataTwCompetitionAccountRatio>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // Ranking rows use their own selection and their own mapper, and involve no enum
            // parsing.
            val query = "{ competitionStatusOfAccounts(groupId: ${request.groupId}, orderBy: ${request.orderByList.asQueryArgument()}) { account cumulativeTrakingError dataDe funds informationRatio memberId monthROI punishmentRate rOI ranking rewardToVolatilityRatio sharpRatio todayROI weekROI totalROI } }"
            // Missing content or a missing list gives an empty ranking.
            virtualTradingWeb.getCompetitionRanking(query = query).getOrThrow()
                .content?.competitionRankingList.orEmpty()
                .map { it.asDataTwCompetitionAccountRatio() }
        }
    }

    /** Sort priority in list order, e.g. `[{ fieldName: "ranking", order: ASC }]`. */
    private fun List<DataTwOrderBy>.asQueryArgument(): String =
        joinToString(prefix = "[", postfix = "]", separator = ", ") { "{ fieldName: \"${it.fieldName}\", order: ${it.order.name} }" }

    /**
     * The reverse of the mapping in registerCompetition: the backend's content becomes
     * information.
     */
    private fun ContactInformation.asDataTwCompetitionContactInformation() =
        DataTwCompetitionContactInformation(fieldName = fieldName, information = content)

    /** Codes that no backend type knows become null; decimal strings that do not parse become null. */
    private fun CompetitionInformation.asDataTwCompetitionInformation() = DataTwCompetitionInformation(
        accountType = accountType?.let { AccountType.valueOf(it) }.asDataTwAccountType(),
        channelId = channelId,
        contactInformationList = contactInfos?.map { it.asDataTwCompetitionContactInformation() },
        defaultFunds = defaultFunds?.toBigDecimalOrNull(),
        description = description,
        endTime = endTime,
        fee = fee,
        feeDiscountRatio = feeDiscountRatio,
        groupId = groupId,
        isClose = isClose,
        isPublic = isPublic,
        isRelease = isRelease,
        joinMethod = when (joinMethod?.let { JoinMethod.valueOf(it) }) {
            // A null joinMethod skips valueOf and maps to null, while a name other than Freedom or
            // Review makes valueOf throw, failing the whole call.
            JoinMethod.Freedom -> DataTwCompetitionJoinMethod.Freedom
            JoinMethod.Review -> DataTwCompetitionJoinMethod.Review
            null -> null
        },
        link = link,
        logoImg = logoImg,
        managerMemberId = managerMemberId,
        marginInterest = marginInterest,
        maxMemberCount = maxMemberCount,
        name = name,
        otcMargin = otcMargin,
        priorityOrder = priorityOrder,
        registrationEndDate = registrationEndDate,
        registrationStartDate = registrationStartDate,
        remainMemberCount = remainMemberCount,
        shortSellingEntrust = shortSellingEntrust,
        shortSellingFee = shortSellingFee,
        shortSellingInterest = shortSellingInterest,
        signboardImg = signboardImg,
        startTime = startTime,
        tmxOptPositionLimits = positionLimits?.map {
            // A null positionLimits stays null; each entry maps its type name through valueOf the
            // same way as joinMethod.
            DataTwTmxOptPositionLimit(
                isActive = it.isActive,
                limitRate = it.limitRate,
                positionLimitType = when (it.positionLimitType?.let { type -> PositionLimitType.valueOf(type) }) {
                    // Only MinimumStockRate, SingleStockInvestmentLimit or null get through; any
                    // other name throws in valueOf.
                    PositionLimitType.MinimumStockRate -> DataTwTmxOptPositionLimit.PositionLimitType.MinimumStockRate
                    PositionLimitType.SingleStockInvestmentLimit -> DataTwTmxOptPositionLimit.PositionLimitType.SingleStockInvestmentLimit
                    null -> null
                },
                punishmentRate = it.punishmentRate,
                startUpTime = it.startUpTime
            )
        },
        tmxOptFeeDiscountRatios = tmxOptFeeDiscountRatios?.map {
            // Each fee discount pair is copied as is.
            DataTwTmxOptFeeDiscountRatio(commKey = it.commKey, feeDiscountRatio = it.feeDiscountRatio)
        },
        tradingTax = tradingTax,
        tseMargin = tseMargin,
        warrantMargin = warrantMargin,
        warrantTradingTax = warrantTradingTax
    )

    /**
     * accountFunds and defaultFunds are parsed from strings and become null when they do not
     * parse. The account type name goes through valueOf before asDataTwAccountType, so a null name
     * passes null in.
     */
    private fun AttendCompetitionInformation.asDataTwAttendCompetitionInformation() = DataTwAttendCompetitionInformation(
        accountFunds = accountFunds?.toBigDecimalOrNull(),
        accountId = accountId,
        accountType = accountType?.let { AccountType.valueOf(it) }.asDataTwAccountType(),
        accountRank = accountRank,
        accountRatio = accountRatio,
        defaultFunds = defaultFunds?.toBigDecimalOrNull(),
        endTime = endTime,
        groupChannelId = groupChannelId,
        groupId = groupId,
        isClose = isClose,
        isRelease = isRelease,
        link = link,
        logImg = logImg,
        managerMemberId = managerMemberId,
        maxMemberCount = maxMemberCount,
        name = name,
        registrationStatus = registrationStatus?.let {
            // Exhaustive over the four statuses; a null status stays null without reaching
            // valueOf.
            when (RegistrationStatus.valueOf(it)) {
                RegistrationStatus.Approved -> DataTwCompetitionRegistrationStatus.Approved
                RegistrationStatus.Pending -> DataTwCompetitionRegistrationStatus.Pending
                RegistrationStatus.Rejected -> DataTwCompetitionRegistrationStatus.Rejected
                RegistrationStatus.None -> DataTwCompetitionRegistrationStatus.None
            }
        },
        remainMemberCount = remainMemberCount,
        startTime = startTime
    )

    /**
     * funds and totalRoi are parsed from strings; for example, "1050000.25" becomes 1050000.25 and
     * a non-numeric value becomes null. The other fields are copied.
     */
    private fun CompetitionAccountRatio.asDataTwCompetitionAccountRatio() = DataTwCompetitionAccountRatio(
        account = account,
        cumulativeTrackingDeviation = cumulativeTrackingDeviation,
        deviationDate = deviationDate,
        funds = funds?.toBigDecimalOrNull(),
        informationRatio = informationRatio,
        memberId = memberId,
        monthROI = monthROI,
        punishmentRate = punishmentRate,
        roi = roi,
        ranking = ranking,
        rewardToVolatilityRatio = rewardToVolatilityRatio,
        sharpRatio = sharpRatio,
        todayRoi = todayRoi,
        weekRoi = weekRoi,
        totalRoi = totalRoi?.toBigDecimalOrNull()
    )

    /**
     * A compile-time constant spliced into the single lookup and the created, recommended and
     * battling list queries. Its nested blocks feed the contact, position-limit and fee-discount
     * mappings.
     */
    private companion object {
        /** The fields of CompetitionInformation, selected by every query that returns competitions. */
        const val COMPETITION_FIELDS = "{ accountType channelId contactInfos { fieldName information } defaultFunds description endTime fee feeDiscountRatio groupId isClose isPublic isRelease joinMethod link logoImg managerMemberId marginInterest maxMemberCount name otcMargin positionLimits { isActive limitRate positionLimitType punishmentRate startUpTime } priorityOrder registrationEndDate registrationStartDate remainMemberCount shortSellingEntrust shortSellingFee shortSellingInterest signboardImg startTime tmxOptFeeDiscountRatios { commKey feeDiscountRatio } tradingTax tseMargin warrantMargin warrantTradingTax }"
    }
}
