/*
 * Implements the competition repository for virtual trading by translating between the data-layer
 * models used by TwCompetitionDataSource and the domain models. Each public suspend method
 * switches to the dispatcher from dispatcherProvider.compute() and builds a data-layer request
 * where one is needed. It then calls one data-source method and maps a successful Result into
 * domain types, passing a failure through untouched. Enum-like fields are converted with when
 * expressions: most send unmatched values to null, while registration status falls back to None.
 * The only state held is the injected data source and dispatcher provider, so calls need no
 * particular order.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition

import com.privovio.backend2.virtualtrading2.service.api.data.competition.RegistrationStatus
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwAccountType
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwCompetitionContactInformation
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwOrderBy
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.TwCompetitionDataSource
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data.DataTwCompetitionInformation
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data.DataTwCompetitionJoinMethod
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data.DataTwTmxOptPositionLimit
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.getattend.data.DataTwCompetitionRegistrationStatus
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.rankinglist.data.TwGetCompetitionRankingListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.register.data.TwRegisterCompetitionRequest
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAttendCompetitionInformation
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionAccountRatio
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionContactInformation
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionInformation
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionJoinMethod
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionRegistrationStatus
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwOrderBy
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTmxOptFeeDiscountRatio
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTmxOptPositionLimit
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.TwCompetitionRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.rankinglist.TwGetCompetitionRankingListRepoRequest
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.register.data.TwRegisterCompetitionRepoRequest
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.register.data.TwRegisterCompetitionRepoResponse
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * 台股虛擬交易 - 比賽相關實作
 * @property dataSource 資料來源
 * @property dispatcherProvider 執行緒排程
 */
internal class TwCompetitionRepositoryImpl(
    internal val dataSource: TwCompetitionDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwCompetitionRepository {
    /**
     * 取得比賽資訊
     * @param groupId 比賽ID
     */
    override suspend fun getCompetitionInformation(groupId: Long): Result<TwCompetitionInformation> =
        withContext(dispatcherProvider.compute()) {
            // Result.map transforms only a success value, so a failure from the data source is
            // returned as is. Anything thrown during conversion propagates instead of becoming a
            // failed Result.
            dataSource.getCompetitionInformation(groupId = groupId).map { dataInformation ->
                dataInformation.asTwCompetitionInformation()
            }
        }

    /**
     * 將Data [DataTwCompetitionInformation] 轉換成Domain [TwCompetitionInformation]
     */
    private fun DataTwCompetitionInformation.asTwCompetitionInformation(): TwCompetitionInformation {
        // Each data account type maps to the domain type of the same name. Any value not listed
        // falls to else and leaves accountType null rather than failing the whole conversion.
        val accountTypeTw = when (accountType) {
            DataTwAccountType.All -> TwAccount.AccountType.All
            DataTwAccountType.Credit -> TwAccount.AccountType.Credit
            DataTwAccountType.CreditAndSecurities -> TwAccount.AccountType.CreditAndSecurities
            DataTwAccountType.Futures -> TwAccount.AccountType.Futures
            DataTwAccountType.FuturesAndOptions -> TwAccount.AccountType.FuturesAndOptions
            DataTwAccountType.Money -> TwAccount.AccountType.Money
            DataTwAccountType.MoneyAndCredit -> TwAccount.AccountType.MoneyAndCredit
            DataTwAccountType.Options -> TwAccount.AccountType.Options
            DataTwAccountType.Securities -> TwAccount.AccountType.Securities
            DataTwAccountType.Warrant -> TwAccount.AccountType.Warrant
            else -> null
        }
        // A null list stays null and an empty list stays empty. Otherwise each entry is copied
        // field by field in the same order, so two data entries give two domain entries.
        val contactInformationListTw = contactInformationList?.map {
            TwCompetitionContactInformation(
                fieldName = it.fieldName,
                information = it.information
            )
        }
        // Only Review and Freedom are recognised, and any other join method yields null. Callers
        // of getCompetitionInformation must therefore handle a null joinMethod.
        val joinMethodTw = when (joinMethod) {
            DataTwCompetitionJoinMethod.Review -> TwCompetitionJoinMethod.Review
            DataTwCompetitionJoinMethod.Freedom -> TwCompetitionJoinMethod.Freedom
            else -> null
        }
        // Each position limit keeps its flags, rates and start time unchanged. Only
        // positionLimitType is translated, and an unrecognised type becomes null while the rest of
        // the entry is kept.
        val tmxOptPositionLimitsTw = tmxOptPositionLimits?.map {
            TwTmxOptPositionLimit(
                isActive = it.isActive,
                limitRate = it.limitRate,
                positionLimitType = when (it.positionLimitType) {
                    DataTwTmxOptPositionLimit.PositionLimitType.MinimumStockRate -> {
                        TwTmxOptPositionLimit.PositionLimitType.MinimumStockRate
                    }
                    DataTwTmxOptPositionLimit.PositionLimitType.SingleStockInvestmentLimit -> {
                        TwTmxOptPositionLimit.PositionLimitType.SingleStockInvestmentLimit
                    }
                    else -> null
                },
                punishmentRate = it.punishmentRate,
                startUpTime = it.startUpTime
            )
        }
        // Fee discount ratios are copied one to one, commKey with its ratio. A null source list
        // gives a null result.
        val tmxOptFeeDiscountRatiosTw = tmxOptFeeDiscountRatios?.map {
            TwTmxOptFeeDiscountRatio(
                commKey = it.commKey,
                feeDiscountRatio = it.feeDiscountRatio
            )
        }
        // All remaining scalar fields pass straight through. Only the five values converted above
        // differ from what the data object holds.
        return TwCompetitionInformation(
            accountType = accountTypeTw,
            channelId = channelId,
            contactInformationList = contactInformationListTw,
            defaultFunds = defaultFunds,
            description = description,
            endTime = endTime,
            fee = fee,
            feeDiscountRatio = feeDiscountRatio,
            groupId = groupId,
            isClose = isClose,
            isPublic = isPublic,
            isRelease = isRelease,
            joinMethod = joinMethodTw,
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
            tmxOptPositionLimits = tmxOptPositionLimitsTw,
            tmxOptFeeDiscountRatios = tmxOptFeeDiscountRatiosTw,
            tradingTax = tradingTax,
            tseMargin = tseMargin,
            warrantMargin = warrantMargin,
            warrantTradingTax = warrantTradingTax
        )
    }

    /**
     * 報名參賽
     * @param request [TwRegisterCompetitionRepoRequest] 參賽的request
     */
    override suspend fun registerCompetition(request: TwRegisterCompetitionRepoRequest): Result<TwRegisterCompetitionRepoResponse> {
        // The request is built inside withContext, so the contact mapping also runs on the compute
        // dispatcher. The function returns whatever the block yields.
        return withContext(dispatcherProvider.compute()) {
            // contactInfoList is mapped without a null check. Each domain entry becomes a data
            // entry with the same field name and information, in the same order.
            val contactInformationList = request.contactInfoList.map {
                DataTwCompetitionContactInformation(
                    fieldName = it.fieldName,
                    information = it.information
                )
            }
            // Only groupId and the contact entries go into the remote request; no member id is
            // taken from the caller.
            val requestRemote = TwRegisterCompetitionRequest(
                groupId = request.groupId,
                contactInformationList = contactInformationList
            )
            // On success the response is converted, and a failed registration Result is returned
            // unchanged.
            dataSource.registerCompetition(request = requestRemote).map {
                // A null status string defaults to None. A non-null string must exactly match a
                // RegistrationStatus constant name, because valueOf throws
                // IllegalArgumentException otherwise, and that exception escapes map rather than
                // becoming a failed Result. For example, "Pending" gives Pending, while "pending"
                // throws.
                val registrationStatus =
                    it.registrationStatus?.let { status ->
                        RegistrationStatus.valueOf(status)
                    } ?: RegistrationStatus.None

                // Translates the service status to the domain status. Any constant not listed here
                // also maps to None, so registrationStatus in this response is never null.
                val registrationStatusRemap = when (registrationStatus) {
                    RegistrationStatus.Approved -> TwCompetitionRegistrationStatus.Approved
                    RegistrationStatus.None -> TwCompetitionRegistrationStatus.None
                    RegistrationStatus.Pending -> TwCompetitionRegistrationStatus.Pending
                    RegistrationStatus.Rejected -> TwCompetitionRegistrationStatus.Rejected
                    else -> TwCompetitionRegistrationStatus.None
                }
                // Contact entries returned in the response are copied one to one, and null stays
                // null.
                val contactInfoResult = it.contactInformationList?.map { contactInfo ->
                    TwCompetitionContactInformation(
                        fieldName = contactInfo.fieldName,
                        information = contactInfo.information
                    )
                }
                // Identifiers, serial number and timestamps pass through unchanged. Only the
                // status and the contact entries are converted.
                TwRegisterCompetitionRepoResponse(
                    groupId = it.groupId,
                    memberId = it.memberId,
                    registrationSn = it.registrationSn,
                    registrationStatus = registrationStatusRemap,
                    contactInformationList = contactInfoResult,
                    createTime = it.createTime,
                    statusChangeTime = it.statusChangeTime
                )
            }
        }
    }

    /**
     * 取得使用者的報名資訊
     * @param memberId 使用者的ID
     */
    override suspend fun getAttendCompetitionInformation(memberId: Long): Result<List<TwAttendCompetitionInformation>> {
        return withContext(dispatcherProvider.compute()) {
            // Produces one domain entry per competition the member has joined, in the data
            // source's order. An empty list stays empty, and a failure passes through.
            dataSource.getAttendCompetitionInformation(memberId = memberId).map { competitions ->
                competitions.map { information ->
                    val registrationStatus = when (information.registrationStatus) {
                        // Unlike registerCompetition, an unmatched status here becomes null rather
                        // than None. As a result, registrationStatus can be null in this list.
                        DataTwCompetitionRegistrationStatus.Approved -> TwCompetitionRegistrationStatus.Approved
                        DataTwCompetitionRegistrationStatus.None -> TwCompetitionRegistrationStatus.None
                        DataTwCompetitionRegistrationStatus.Pending -> TwCompetitionRegistrationStatus.Pending
                        DataTwCompetitionRegistrationStatus.Rejected -> TwCompetitionRegistrationStatus.Rejected
                        else -> null
                    }
                    // Every other field is copied unchanged from the data entry under the same
                    // name.
                    TwAttendCompetitionInformation(
                        accountFunds = information.accountFunds,
                        accountId = information.accountId,
                        accountRank = information.accountRank,
                        accountRatio = information.accountRatio,
                        defaultFunds = information.defaultFunds,
                        endTime = information.endTime,
                        groupChannelId = information.groupChannelId,
                        groupId = information.groupId,
                        isClose = information.isClose,
                        isRelease = information.isRelease,
                        link = information.link,
                        logImg = information.logImg,
                        managerMemberId = information.managerMemberId,
                        maxMemberCount = information.maxMemberCount,
                        name = information.name,
                        registrationStatus = registrationStatus,
                        remainMemberCount = information.remainMemberCount,
                        startTime = information.startTime
                    )
                }
            }
        }
    }

    /**
     * 取得比賽的帳戶排行榜
     * @param request [TwGetCompetitionRankingListRepoRequest]
     */
    override suspend fun getCompetitionAccountRankingList(
        request: TwGetCompetitionRankingListRepoRequest
    ): Result<List<TwCompetitionAccountRatio>> {
        // Sort criteria are converted on the compute dispatcher before the remote call is made.
        return withContext(dispatcherProvider.compute()) {
            // Each sort criterion keeps its field name and its position in the list, and its
            // direction is translated by asDataOrder. For example, [(roi, DESC), (ranking, ASC)]
            // becomes two DataTwOrderBy entries in that same order.
            val orderByListRemote = request.orderByList.map { order ->
                DataTwOrderBy(
                    fieldName = order.fieldName,
                    order = order.order.asDataOrder()
                )
            }
            // groupId and the converted sort list are the only inputs sent for the ranking query.
            val requestRemote = TwGetCompetitionRankingListRequest(
                groupId = request.groupId,
                orderByList = orderByListRemote
            )
            // The ranking list carries no member profile, so nickname and profileImage are null
            // here; TwGetCompetitionRankingListUseCase fills them in.
            dataSource.getCompetitionAccountRankingList(request = requestRemote).map { accountRatios ->
                accountRatios.map { account ->
                    TwCompetitionAccountRatio(
                        account = account.account,
                        cumulativeTrackingDeviation = account.cumulativeTrackingDeviation,
                        deviationDate = account.deviationDate,
                        funds = account.funds,
                        informationRatio = account.informationRatio,
                        memberId = account.memberId,
                        monthROI = account.monthROI,
                        nickname = null,
                        profileImage = null,
                        punishmentRate = account.punishmentRate,
                        roi = account.roi,
                        ranking = account.ranking,
                        rewardToVolatilityRatio = account.rewardToVolatilityRatio,
                        sharpRatio = account.sharpRatio,
                        todayRoi = account.todayRoi,
                        weekRoi = account.weekRoi,
                        totalRoi = account.totalRoi
                    )
                }
            }
        }
    }

    /**
     * Maps the domain sort direction to the data-layer direction. The when has no else, so a new
     * case added to TwOrderBy.Order stops compilation here until it is mapped. As a member
     * extension, it can only be called with a TwCompetitionRepositoryImpl in scope.
     */
    internal fun TwOrderBy.Order.asDataOrder(): DataTwOrderBy.Order {
        return when (this) {
            TwOrderBy.Order.ASC -> DataTwOrderBy.Order.ASC
            TwOrderBy.Order.DESC -> DataTwOrderBy.Order.DESC
        }
    }
}
