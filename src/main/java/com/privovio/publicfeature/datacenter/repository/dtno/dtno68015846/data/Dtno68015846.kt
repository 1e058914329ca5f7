/*
 * A data holder pairing a yyyyMM string with five optional Double values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68015846.data

data class Dtno68015846(
    val yyyyMM: String,
    val yoy: Double?,
    val mom: Double?,
    val accYoy: Double?,
    val single: Double?,
    val acc: Double?,
)
