/*
 * Carries what is sent to register for a competition: the target group id and the contact entries,
 * both of which are required.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.register.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwCompetitionContactInformation

internal data class TwRegisterCompetitionRequest(
    val groupId: Long,
    val contactInformationList: List<DataTwCompetitionContactInformation>
)
