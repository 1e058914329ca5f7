/*
 * One row of holding-change data for a target, with nullable share, rate and weight changes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136730368.data

data class Dtno136730368(
    val date: String,
    val changeStatus: String,
    val targetId: String,
    val targetName: String,
    val holdingChangeShares: Long?,
    val holdingChangeRate: Double?,
    val weightChange: Double?,
    val label: String,
)
