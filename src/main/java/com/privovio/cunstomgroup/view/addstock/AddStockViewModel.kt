package com.privovio.cunstomgroup.view.addstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.view.addstock.data.Group
import kotlinx.coroutines.launch

/**
 * The add-stock dialog's state: for stock [id], each of the user's groups and whether the stock is
 * (to be) in it. [initGroupList] keeps the groups as they were, so the dialog can send only the
 * changes. The group at [selectedGroupPosition] (-1 for none) starts checked.
 */
class AddStockViewModel(
    val id: String,
    private val selectedGroupPosition: Int
) : ViewModel() {

    internal val _initGroupList = mutableListOf<Group>()
    val initGroupList: List<Group>
        get() = _initGroupList

    internal val _groupList = MutableLiveData<List<Group>>()
    val groupList: LiveData<List<Group>>
        get() = _groupList

    fun setGroup(customGroupDataList: List<CustomGroupData>) {
        viewModelScope.launch { setGroupData(customGroupDataList) }
    }

    /** Puts [group] in place of the group with its id. */
    fun updateGroup(group: Group) {
        _groupList.value = _groupList.value.orEmpty().map { if (it.id == group.id) group else it }
    }

    internal fun findStockInGroups(id: String, customGroupDataList: List<CustomGroupData>): List<Group> =
        customGroupDataList.mapIndexed { index, data ->
            Group(data.docNo, data.docName, data.stockList.contains(id) || index == selectedGroupPosition)
        }
}
