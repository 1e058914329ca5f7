/*
 * Sends a new group order to the server, reorders the cache only when the server confirms, and
 * reports the before and after order to the analytics listener in every outcome.
 */
package com.privovio.cunstomgroup.model.group

/**
 * 排序群組
 *
 * @param docNoList 排列順序
 * @return 回傳排序後的自選股群組
 */
suspend fun CustomGroupProvider.sortCustomGroupResult(
    docNoList: List<String>
): Result<List<CustomGroupData>> {
    // Group data is looked up in the requested order, so the API receives the new sequence.
    val customGroupDataList = docNoList.map {
        cache.get(docNo = it)
    }
    // Captured before any update so analytics gets the old order.
    val beforeSortCustomGroupList = cache.getAll(
        customGroupSetting.groupType.marketType
    ).map { it.docNo }
    return iCustomGroupApi.sortCustomGroup(
        customGroupType = mapToCustomGroupType(customGroupSetting.groupType),
        customGroupDataList = customGroupDataList
    ).mapCatching { sortCustomGroup ->
        if (!sortCustomGroup.isTaskSuccess) {
            val errorMsg = "排序群組失敗"
            // A rejected sort still yields a successful result, holding the unchanged cached
            // order.
            analyticsListener?.sortCustomGroup(
                beforeDocNoList = beforeSortCustomGroupList,
                afterDocNoList = docNoList,
                throwable = IllegalStateException(errorMsg)
            )
        } else {
            // The cache is reordered only after the server confirms the sort.
            cache.updateOrder(docNoList)
            analyticsListener?.sortCustomGroup(
                beforeDocNoList = beforeSortCustomGroupList,
                afterDocNoList = docNoList,
                throwable = null
            )
        }
        cache.getAll(
            customGroupSetting.groupType.marketType
        )
    }.onFailure {
        // Runs when the API call fails or any step inside mapCatching throws.
        analyticsListener?.sortCustomGroup(
            beforeDocNoList = beforeSortCustomGroupList,
            afterDocNoList = docNoList,
            throwable = it
        )
    }
}
