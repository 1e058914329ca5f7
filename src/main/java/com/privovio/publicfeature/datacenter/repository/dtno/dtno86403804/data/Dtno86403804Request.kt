/*
 * Carries one commodity id plus the broker ids and years to query it for.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86403804.data

data class Dtno86403804Request(
    val commodityId: String,
    val brokerIdList: List<String>,
    val years: List<String>,
)
