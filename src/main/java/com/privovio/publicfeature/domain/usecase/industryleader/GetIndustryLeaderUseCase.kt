/*
 * Loads records from Dtno14134073Repository and reshapes them into a map of IndustryLeader entries
 * keyed by stock id. If the repository call fails, that failure is passed on unchanged in the
 * returned Result. On success, each record is converted separately.
 */
package com.privovio.publicfeature.domain.usecase.industryleader

import com.privovio.publicfeature.datacenter.repository.dtno.dtno14134073.Dtno14134073Repository

class GetIndustryLeaderUseCase(
    private val dtno14134073Repository: Dtno14134073Repository
) {
    data class Response(val industryLeaders: Map<String, IndustryLeader>) {

        data class IndustryLeader(
            val stockId: String,
            val stockName: String,
            val businessFocus: String,
            val industryStatus: String,
            val isIndustryLeader: Boolean
        )
    }

    suspend operator fun invoke(): Result<Response> {
        return dtno14134073Repository.getData().map { dtno ->
            dtno.mapNotNull { response ->
                val stockId = response.stockId ?: return@mapNotNull null
                stockId to Response.IndustryLeader(
                    stockId = stockId,
                    stockName = response.stockName.orEmpty(),
                    businessFocus = response.businessFocus.orEmpty(),
                    industryStatus = response.industryStatus.orEmpty(),
                    isIndustryLeader = response.industryLeader == "1"
                )
            }.toMap().let { Response(it) }
        }
    }
}
