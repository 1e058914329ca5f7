package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data

import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup

/**
 * 自選群組 item
 *
 * @property id 自選群組 id
 * @property name 自選群組名稱
 * @property commodityIds 股票 id
 * @property isSelected 是否被選取
 */
data class CustomGroupItem(
    val id: String,
    val name: String,
    val commodityIds: List<String>,
    val isSelected: Boolean = false,
) {
    companion object {
        /**
         * This extension is declared inside the companion, so callers elsewhere must import it
         * explicitly. isSelected defaults to false; pass true to mark the group as chosen.
         */
        internal fun DomainCustomGroup.toCustomGroupItem(isSelected: Boolean = false): CustomGroupItem {
            return CustomGroupItem(
                id = groupId,
                name = groupName,
                commodityIds = commodityIds,
                isSelected = isSelected
            )
        }
    }
}
