/*
 * An immutable data class holding eight nullable Double values. The data modifier supplies
 * equality, hashing and copying, and the class defines no logic of its own.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65680846.data

data
class Dtno65680846(
    val remainMillion: Double?,

    val beforeTaxMillion: Double?,

    val giveMillion: Double?,

    val giveTimedMillion: Double?,

    val giveRate: Double?,

    val foolMillion: Double?,

    val netValueMillion: Double?,

    val follRate: Double?
) {
}
