/*
 * Holds an identifier, a name and a stock category for a single record.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.data

data class Dtno95723283(
    val id: String?,
    val name: String?,
    val category: RepoStockCategory
)
