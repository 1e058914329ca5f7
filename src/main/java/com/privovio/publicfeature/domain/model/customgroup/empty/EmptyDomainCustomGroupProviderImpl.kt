/*
 * Implements DomainCustomGroupProvider without storing anything: every query and every add,
 * delete, rename, sort or transfer call ignores its arguments and returns a successful Result
 * holding an empty list. The only state is the setting passed to the constructor, which
 * customGroupSetting returns unchanged. No call order is needed, because no method changes what
 * any other method returns.
 */
package com.privovio.publicfeature.domain.model.customgroup.empty

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.analytics.CustomGroupProviderAnalyticsListener
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.publicfeature.domain.model.customgroup.DomainCustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Provider that holds no groups; every operation succeeds with an empty list.
 */
class EmptyDomainCustomGroupProviderImpl(
    private val setting: CustomGroupSetting
) : DomainCustomGroupProvider {

    override suspend fun getCustomGroupDataList(): Result<List<CustomGroupData>> = Result.success(listOf())
    override suspend fun refreshCacheFromServer(): Result<List<CustomGroupData>> = Result.success(listOf())
    /**
     * Always false, even though cacheData is always an empty list.
     */
    override fun isCacheValid(): Boolean = false
    /**
     * Always false, because no call here changes any data.
     */
    override fun hasDataChange(): Boolean = false
    /**
     * The default names argument is ignored, so nothing is added even though the result is empty.
     */
    override suspend fun fetchCustomGroupFromServer(addGroupDefaultNamesWhenEmpty: List<String>): Result<List<CustomGroupData>> = Result.success(listOf())
    override val cacheData: List<CustomGroupData>
        get() = listOf()
    /**
     * Each read builds a new flow that emits one empty list and then completes.
     */
    override val customGroupsFlow: Flow<List<DomainCustomGroup>>
        get() = flowOf(emptyList())
    override val customGroupSetting: CustomGroupSetting
        get() = setting

    /**
     * Assignments are discarded and reads always return null, so no listener is ever notified by
     * this class.
     */
    override var analyticsListener: CustomGroupProviderAnalyticsListener?
        get() = null
        set(value) {}

    override suspend fun addCustomGroup(docName: String): Result<List<CustomGroupData>> = Result.success(listOf())

    override suspend fun deleteCustomGroup(docNo: String): Result<List<CustomGroupData>> = Result.success(listOf())

    override suspend fun sortCustomGroup(docNoList: List<String>): Result<List<CustomGroupData>> = Result.success(listOf())

    override suspend fun renameCustomGroup(
        docNo: String,
        newDocName: String
    ): Result<List<CustomGroupData>> = Result.success(listOf())

    override suspend fun addStockInGroup(
        docNo: String,
        commKey: String
    ): Result<List<CustomGroupData>> = Result.success(listOf())

    override suspend fun addStockListInGroup(
        docNo: String,
        commKeyList: List<String>
    ): Result<List<CustomGroupData>> = Result.success(listOf())

    override suspend fun deleteStockInGroup(
        docNo: String,
        commKey: String
    ): Result<List<CustomGroupData>> = Result.success(listOf())

    override suspend fun deleteStockListInGroup(
        docNo: String,
        commKeyList: List<String>
    ): Result<List<CustomGroupData>> = Result.success(listOf())

    override suspend fun sortStockInGroup(
        docNo: String,
        stockList: List<String>
    ): Result<List<CustomGroupData>> = Result.success(listOf())

    /**
     * Both group numbers and the key are ignored, so any transfer succeeds with an empty list.
     */
    override suspend fun transferStockToAnotherGroup(
        fromNo: String,
        toNo: String,
        commKey: String
    ): Result<List<CustomGroupData>> = Result.success(listOf())

    /**
     * Nothing is held, so there is nothing to clear.
     */
    override suspend fun clearData() {
        // No-op for empty implementation
    }

    /**
     * Fixed at -1 for every instance.
     */
    override val versionCode: Int
        get() = -1
}
