/*
 * One dated industry entry with a nullable market-cap ratio value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790863.data

data class Dtno136790863(
    val date: String,
    val industryId: String,
    val industryName: String,
    val industryMarketCapRatio: Double?
)
