/*
 * Describes one commodity: its id, an optional name, the stock ids of its constituents and its
 * IndexCompilationType.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.data

import com.privovio.publicfeature.datacenter.model.indexcompilation.IndexCompilationType

internal data class Dtno104535558(
    val commodityId: String,
    val commodityName: String?,
    val constituentsStockIds: List<String>,
    val indexCompilationType: IndexCompilationType
)
