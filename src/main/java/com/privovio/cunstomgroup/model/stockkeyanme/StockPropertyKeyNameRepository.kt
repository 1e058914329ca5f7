package com.privovio.cunstomgroup.model.stockkeyanme

import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.publicfeature.stockproperty.usecase.StockPropertyUseCase

/**
 * The names of the Taiwan stocks (listed, OTC and emerging, as the data center's stock properties
 * hold them) for a Taiwan stock group type, so a stock added to a group later is named too. No
 * name list stands here for the other group types.
 */
class StockPropertyKeyNameRepository(
    private val stockPropertyUseCase: StockPropertyUseCase
) : KeyNameRepository {

    override suspend fun getMap(groupType: GroupType): Result<Map<String, StockKeyName>> =
        if (groupType != GroupType.Tw) {
            Result.failure(IllegalArgumentException("No stock names for ${groupType.name} groups"))
        } else {
            stockPropertyUseCase.getAllStocks().map { stocks ->
                stocks.associate { it.id to StockKeyName(it.id, it.name) }
            }
        }
}
