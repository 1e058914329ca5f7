/*
 * Nullable data holder for one row with a stock, its category and a tag.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108594785.data

data class Dtno108594785(
    val stockId: String?,
    val stockName: String?,
    val category: String?,
    val tag: String?
)
