package com.privovio.findingbroker.di

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup.Companion.toDomainCustomGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * 自選股群組：the member's groups as the custom group library's [provider] keeps them (the custom group
 * service). Every call goes to [provider]; the group list each one answers is kept, and [customGroupsFlow]
 * sends it again whenever a later call changes it.
 */
internal class BrokerKDomainCustomGroupProvider(
    private val provider: ICustomGroupProvider
) : DomainCustomGroupProvider, ICustomGroupProvider by provider {

    private val groups = MutableStateFlow<List<CustomGroupData>>(emptyList())

    /**
     * Loads the groups when collected (from the provider's cache while it is valid); a failed load ends the flow
     * without a list, which the pages read as a load error.
     */
    override val customGroupsFlow: Flow<List<DomainCustomGroup>>
        get() = flow {
            if (getCustomGroupDataList().isFailure) return@flow
            emitAll(groups.map { list -> list.map { it.toDomainCustomGroup() } })
        }

    private fun keep(result: Result<List<CustomGroupData>>) = result.onSuccess { groups.value = it }

    override suspend fun getCustomGroupDataList() = keep(provider.getCustomGroupDataList())

    override suspend fun fetchCustomGroupFromServer(addGroupDefaultNamesWhenEmpty: List<String>) =
        keep(provider.fetchCustomGroupFromServer(addGroupDefaultNamesWhenEmpty))

    @Suppress("DEPRECATION")
    override suspend fun refreshCacheFromServer() = keep(provider.refreshCacheFromServer())

    override suspend fun addCustomGroup(docName: String) = keep(provider.addCustomGroup(docName))

    override suspend fun deleteCustomGroup(docNo: String) = keep(provider.deleteCustomGroup(docNo))

    override suspend fun renameCustomGroup(docNo: String, newDocName: String) =
        keep(provider.renameCustomGroup(docNo, newDocName))

    override suspend fun sortCustomGroup(docNoList: List<String>) = keep(provider.sortCustomGroup(docNoList))

    override suspend fun addStockInGroup(docNo: String, commKey: String) = keep(provider.addStockInGroup(docNo, commKey))

    override suspend fun addStockListInGroup(docNo: String, commKeyList: List<String>) =
        keep(provider.addStockListInGroup(docNo, commKeyList))

    override suspend fun deleteStockInGroup(docNo: String, commKey: String) =
        keep(provider.deleteStockInGroup(docNo, commKey))

    override suspend fun deleteStockListInGroup(docNo: String, commKeyList: List<String>) =
        keep(provider.deleteStockListInGroup(docNo, commKeyList))

    override suspend fun sortStockInGroup(docNo: String, stockList: List<String>) =
        keep(provider.sortStockInGroup(docNo, stockList))

    override suspend fun transferStockToAnotherGroup(fromNo: String, toNo: String, commKey: String) =
        keep(provider.transferStockToAnotherGroup(fromNo, toNo, commKey))
}
