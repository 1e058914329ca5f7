/*
 * Bundles a registration result: groupId, memberId, registrationSn and registrationStatus are
 * always present, while the contact list, createTime and statusChangeTime may be null.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.competition.register.data

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionContactInformation
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionRegistrationStatus

data class TwRegisterCompetitionRepoResponse(
    val groupId: Long,
    val memberId: Long,
    val registrationSn: Long,
    val registrationStatus: TwCompetitionRegistrationStatus,
    val contactInformationList: List<TwCompetitionContactInformation>?,
    val createTime: Long?,
    val statusChangeTime: Long?
)
