/*
 * Wraps a single commodity id string as a parameter value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.data

data class Dtno792310Param(
    val commodityId: String
)
