/*
 * Registers a competition entry: invoke converts the use-case Request into a repository request,
 * calls registerCompetition, and copies the repository's answer into a Response. Any failure,
 * whether a failed repository Result or an exception while mapping, comes back as a failed Result
 * rather than being thrown.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.competition

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionContactInformation
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionRegistrationStatus
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.TwCompetitionRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.register.data.TwRegisterCompetitionRepoRequest

/**
 * 報名比賽
 *
 * @property competitionRepository TwCompetitionRepository
 */
class TwRegisterCompetitionUseCase(
    private val competitionRepository: TwCompetitionRepository
) {
    /**
     * @param request Request
     * @return Result<Response>
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        // runCatching turns every exception raised in this block into Result.failure, so callers
        // only inspect the returned Result.
        return runCatching {
            // Each entry maps one-to-one in the same order; an empty list stays empty.
            val contactInfoList = request.contactInfoList.map {
                TwCompetitionContactInformation(
                    fieldName = it.fieldName,
                    information = it.information
                )
            }
            // Inside this initializer, request still refers to the parameter, because the new
            // local is not yet in scope.
            val request = TwRegisterCompetitionRepoRequest(
                groupId = request.groupId,
                contactInfoList = contactInfoList
            )
            // getOrThrow rethrows the repository's failure so the surrounding runCatching captures
            // it.
            val response = competitionRepository.registerCompetition(request = request).getOrThrow()
            // Fields are copied unchanged, with contactInformationList renamed to contactInfoList;
            // null values pass through without defaults.
            Response(
                groupId = response.groupId,
                memberId = response.memberId,
                registrationSn = response.registrationSn,
                registrationStatus = response.registrationStatus,
                contactInfoList = response.contactInformationList,
                createTime = response.createTime,
                statusChangeTime = response.statusChangeTime
            )
        }
    }

    /**
     * Without contact data the request still registers by groupId, with an empty list.
     */
    data class Request(
        /**
         * 比賽代號
         */
        val groupId: Long,
        /**
         * 報名資料
         */
        val contactInfoList: List<ContactInfo> = emptyList()
    ) {

        data class ContactInfo(
            /**
             * 欄位名稱
             */
            val fieldName: String,
            /**
             * 欄位內容
             */
            val information: String
        )
    }
    /**
     * Nullable fields stay null whenever the repository response leaves them null.
     */
    data class Response(
        /**
         * 比賽代號
         */
        val groupId: Long,
        /**
         * 報名的會員Id
         */
        val memberId: Long,
        /**
         * 報名Id
         */
        val registrationSn: Long,
        /**
         * 報名狀態
         */
        val registrationStatus: TwCompetitionRegistrationStatus,
        /**
         * 報名的聯絡資訊
         */
        val contactInfoList: List<TwCompetitionContactInformation>?,
        /**
         * 報名的建立時間
         */
        val createTime: Long?,
        /**
         * 報名的狀態變更時間
         */
        val statusChangeTime: Long?
    )
}
