package com.privovio.publicfeature.domain.model.customgroup.data

import com.privovio.cunstomgroup.model.group.CustomGroupData

/**
 * Domain custom group for public feature domain.
 *
 * @property groupId Group identifier.
 * @property groupName Group name.
 * @property commodityIds Commodity ids in group.
 */
data class DomainCustomGroup(
    val groupId: String,
    val groupName: String,
    val commodityIds: List<String>
) {
    /**
     * The extension sits in the companion, so callers must import it through
     * DomainCustomGroup.Companion; it is internal to this module.
     */
    companion object {
        /**
         * Convert [CustomGroupData] to [DomainCustomGroup].
         *
         * @return [DomainCustomGroup].
         */
        internal fun CustomGroupData.toDomainCustomGroup(): DomainCustomGroup {
            return DomainCustomGroup(
                groupId = this.docNo,
                groupName = this.docName,
                commodityIds = this.stockList
            )
        }
    }
}
