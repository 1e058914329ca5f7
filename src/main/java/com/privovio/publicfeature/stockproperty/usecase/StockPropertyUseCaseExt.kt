/*
 * Builds on the use case's list lookup to return only the stocks it actually found, keeping the
 * order of the list it receives.
 */
package com.privovio.publicfeature.stockproperty.usecase

/**
 * Convert [stockIds] into [StockProperty], keeping only the properties whose name is not empty.
 * Ids that cannot be found get an empty name and are therefore dropped.
 *
 * @param [stockIds] Stock ids.
 * @return Execute result
 */
suspend fun StockPropertyUseCase.mapNameNotNull(stockIds: List<String>): Result<List<StockProperty>> {
    // A failed lookup stays a failure, and the filter runs only on success.
    return mapOrDefault(stockIds) { "" }
        .mapCatching { properties ->
            properties.filter { it.name.isNotEmpty() }
        }
}
