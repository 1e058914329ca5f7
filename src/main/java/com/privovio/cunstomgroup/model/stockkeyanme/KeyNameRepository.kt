package com.privovio.cunstomgroup.model.stockkeyanme

import com.privovio.cunstomgroup.model.setting.GroupType

/**
 * The names of a group type's stocks, by stock key.
 */
interface KeyNameRepository {
    suspend fun getMap(groupType: GroupType): Result<Map<String, StockKeyName>>
}
