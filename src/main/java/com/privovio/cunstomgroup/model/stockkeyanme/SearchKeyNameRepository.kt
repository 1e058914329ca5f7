package com.privovio.cunstomgroup.model.stockkeyanme

import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.search.ISearchApi
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.GroupType

/**
 * Finds the names of the stocks in the member's groups (as the provider holds them, loading them
 * first when it has none) through the stock search: each key is searched and the result with
 * exactly that key gives its name. Names found once are kept.
 */
class SearchKeyNameRepository(
    private val searchApi: ISearchApi,
    private val provider: ICustomGroupProvider,
    private val setting: CustomGroupSetting
) : KeyNameRepository {

    private val known = mutableMapOf<String, StockKeyName>()

    override suspend fun getMap(groupType: GroupType): Result<Map<String, StockKeyName>> = runCatching {
        val keys = provider.getCustomGroupDataList().getOrThrow().flatMap { it.stockList }.toSet()
        keys.filterNot { known.containsKey(it) }.forEach { key ->
            searchApi.search(key, setting.language, setting.marketTypes).getOrThrow()
                .firstOrNull { it.id == key }
                ?.let { known[key] = StockKeyName(key, it.name) }
        }
        known.filterKeys { it in keys }
    }
}
