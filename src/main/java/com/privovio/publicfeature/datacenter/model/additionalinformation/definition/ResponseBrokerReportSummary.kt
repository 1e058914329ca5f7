package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 盤中摘要
 *
 * @param summary 摘要
 * */
data class ResponseBrokerReportSummary(
    val summary: String = ""
) : AdditionalInformation()
