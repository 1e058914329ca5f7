/*
 * Declares the server calls for a user's custom groups; each is a suspend function that returns a
 * Result rather than throwing. Most calls take the CustomGroupType to work on, while
 * deleteCustomGroup needs only the group's docNo.
 */
package com.privovio.cunstomgroup.model.group

import com.privovio.backend2.customgroup.service.api.common.CustomGroupType
import com.privovio.cunstomgroup.model.group.vo.AddCustomGroup
import com.privovio.cunstomgroup.model.group.vo.AddStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteCustomGroup
import com.privovio.cunstomgroup.model.group.vo.DeleteStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.RenameCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortCustomGroup
import com.privovio.cunstomgroup.model.group.vo.SortStockInCustomGroup
import com.privovio.cunstomgroup.model.group.vo.TransferStockToAnotherCustomGroup

/**
 * The custom group operations on the server. Each answers a Result; a failure is a
 * CustomGroupApiErrorException naming the operation.
 */
interface ICustomGroupApi {
    suspend fun fetchCustomGroupRefreshCache(customGroupType: CustomGroupType): Result<List<CustomGroupData>>
    suspend fun fetchCustomGroupFromServer(customGroupType: CustomGroupType): Result<List<CustomGroupData>>
    suspend fun addCustomGroup(customGroupType: CustomGroupType, groupName: String): Result<AddCustomGroup>
    suspend fun deleteCustomGroup(docNo: String): Result<DeleteCustomGroup>
    /**
     * Takes the whole group list rather than one moved pair, so callers pass every group they
     * hold.
     */
    suspend fun sortCustomGroup(customGroupType: CustomGroupType, customGroupDataList: List<CustomGroupData>): Result<SortCustomGroup>
    /**
     * Takes the group itself along with the new name, not just its docNo.
     */
    suspend fun renameCustomGroup(customGroupType: CustomGroupType, customGroup: CustomGroupData, newDocName: String): Result<RenameCustomGroup>
    /**
     * The stock calls take no stock argument of their own, so the change must be carried by the
     * CustomGroupData passed in.
     */
    suspend fun addStockInGroup(customGroupType: CustomGroupType, customGroup: CustomGroupData): Result<AddStockInCustomGroup>
    suspend fun deleteStockInGroup(customGroupType: CustomGroupType, customGroup: CustomGroupData): Result<DeleteStockInCustomGroup>
    suspend fun sortStockInGroup(customGroupType: CustomGroupType, customGroup: CustomGroupData): Result<SortStockInCustomGroup>
    /**
     * Takes both groups whole and, like the other stock calls, no separate stock key.
     */
    suspend fun transferStockToAnotherGroup(
        customGroupType: CustomGroupType,
        fromGroup: CustomGroupData,
        toGroup: CustomGroupData
    ): Result<TransferStockToAnotherCustomGroup>
}
