/*
 * Holds one holding-change row for a target, where the share, rate and weight changes may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119138591.data

data class Dtno119138591(
    val targetId: String,
    val targetName: String,
    val holdingChangeShares: Long?,
    val holdingChangeRate: Double?,
    val weightChange: Double?,
    val tag: String,
    val date: String,
)
