/*
 * Carries an industry id and how many records to request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.data

data class MonthKDataParam(
    val industryId: String,
    val dataCount: Int
)
