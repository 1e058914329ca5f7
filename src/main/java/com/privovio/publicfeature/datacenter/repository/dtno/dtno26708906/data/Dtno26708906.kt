/*
 * Holds one dated row of three integer values as plain value data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26708906.data

data class Dtno26708906(
    val date: String,
    val loanChange: Int,
    val lendingSell: Int,
    val dayTradeNumber: Int
)
