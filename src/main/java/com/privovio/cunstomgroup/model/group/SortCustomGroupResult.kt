/*
 * Reorders a market's custom groups by sending the cached groups for the given docNos to the API.
 * Only a successful status updates the cache order. Every outcome reports the old and requested
 * order to the analytics listener, with an error when the call fails or returns an unsuccessful
 * status.
 */
package com.privovio.cunstomgroup.model.group

/**
 * 自選股群組重新排序
 */
internal suspend fun CustomGroupProvider.sortCustomGroupResult(docNoList: List<String>): Result<List<CustomGroupData>> {
    val customGroupDataList = docNoList.map {
        cache.get(it)
    }
    // Captured before the API call so analytics gets the order before any cache update.
    val analyticBeforeList = cache.getAll(getCustomGroupSetting().groupType.marketType).map { it.docNo }
    return iCustomGroupApi.sortCustomGroup(
        mapToCustomGroupType(getCustomGroupSetting().groupType),
        customGroupDataList
    ).mapCatching { status ->
        if (status.isTaskSuccess.not()) {
            // 排序失敗時只回報錯誤，仍回傳目前快取的群組
            analyticsListener?.sortCustomGroup(
                analyticBeforeList,
                docNoList,
                IllegalStateException("排序群組失敗")
            )
        } else {
            // The cache order changes only after the server confirms the sort.
            cache.updateOrder(docNoList)
            analyticsListener?.sortCustomGroup(
                analyticBeforeList,
                docNoList,
                null
            )
        }
        // Read after any reorder, so a failed status returns the unchanged cached order.
        cache.getAll(getCustomGroupSetting().groupType.marketType)
    }.onFailure { error ->
        analyticsListener?.sortCustomGroup(
            analyticBeforeList,
            docNoList,
            error
        )
    }
}
