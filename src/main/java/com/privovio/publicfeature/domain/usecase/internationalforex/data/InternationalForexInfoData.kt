package com.privovio.publicfeature.domain.usecase.internationalforex.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.internationalforex.data.RepoInternationalForexInfo

/**
 * name may be null, and country may be Country.None.
 */
data class InternationalForexInfoData(
    val commodityId: String,
    val name: String?,
    val country: Country
)

/**
 * Only country is converted; commodityId and name are copied as given, with no checks.
 */
fun RepoInternationalForexInfo.toDomain(): InternationalForexInfoData {
    return InternationalForexInfoData(
        commodityId = commodityId,
        name = name,
        country = country.toDomain()
    )
}
