/*
 * Holds one row of market data: text id, name and date plus integer change and open interest, with
 * three fixed id strings as constants.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47078707.data

/**
 * 大台行情
 *
 * @property name [ID_FOREIGN], [ID_INVESTMENT_TRUST], [ID_DEALER]
 */
data class Dtno47078707(
    val id: String,
    val name: String,
    val date: String,
    val change: Int,
    val openInterest: Int,
) {
    companion object {

        const val ID_FOREIGN = "MTX03"

        const val ID_INVESTMENT_TRUST = "MTX02"

        const val ID_DEALER = "MTX01"


    }
}
