/*
 * Carries the stock id used to request this data set.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno72676429.data

data class Dtno72676429Request(
    val stockId: String,
)
