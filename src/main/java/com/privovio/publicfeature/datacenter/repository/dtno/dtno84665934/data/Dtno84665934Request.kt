/*
 * Request carrying the commodity identifier for the Dtno84665934 data query.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno84665934.data

data class Dtno84665934Request(
    val commodityId: String
)
