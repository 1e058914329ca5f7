package com.privovio.publicfeature.feature.search.view.savetocustomgroup.data

/**
 * Item for SearchSaveToCustomGroup
 *
 * @property groupId Custom group id.
 * @property groupName Custom group name.
 * @property commodityIds Target commodity ids.
 * @property originalIsChecked Initial check status.
 * @property isChecked Current check status.
 */
data class SearchSaveToCustomGroupItem(
    val groupId: String,
    val groupName: String,
    val commodityIds: List<String>,
    val originalIsChecked: Boolean,
    val isChecked: Boolean
)
