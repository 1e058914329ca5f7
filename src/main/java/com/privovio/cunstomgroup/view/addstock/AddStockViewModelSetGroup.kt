/*
 * Turns custom group data into Group rows, checked when stockList contains id, saves them in
 * _initGroupList and publishes findStockInGroups' result to _groupList.
 */
package com.privovio.cunstomgroup.view.addstock

import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.view.addstock.data.Group

internal suspend fun AddStockViewModel.setGroupData(customGroupDataList: List<CustomGroupData>) {

    customGroupDataList.map {
        Group(
            it.docNo,
            it.docName,
            it.stockList.contains(id)
        )
    }.also {
        _initGroupList.clear()
        _initGroupList.addAll(it)
    }

    _groupList.value = findStockInGroups(
        id,
        customGroupDataList
    )
}
