/*
 * Holds a registration result, where the group, member and serial ids are non-null and the status,
 * contacts and both timestamps may each be null.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.register.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwCompetitionContactInformation

internal data class TwRegisterCompetitionResponse(
    val groupId: Long,
    val memberId: Long,
    val registrationSn: Long,
    val registrationStatus: Int?,
    val contactInformationList: List<DataTwCompetitionContactInformation>?,
    val createTime: Long?,
    val statusChangeTime: Long?
)
