/*
 * Holds a group id and a list of contact entries as one repository request value; neither field
 * has a default.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.competition.register.data

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionContactInformation

data class TwRegisterCompetitionRepoRequest(
    val groupId: Long,
    val contactInfoList: List<TwCompetitionContactInformation>
)
