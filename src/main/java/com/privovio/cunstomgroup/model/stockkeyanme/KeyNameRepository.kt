package com.privovio.cunstomgroup.model.stockkeyanme

import com.privovio.cunstomgroup.model.setting.GroupType

/**
 * The names of the stocks in the user's groups of a group type, by stock key.
 */
interface KeyNameRepository {
    suspend fun getMap(groupType: GroupType): Result<Map<String, StockKeyName>>
}
