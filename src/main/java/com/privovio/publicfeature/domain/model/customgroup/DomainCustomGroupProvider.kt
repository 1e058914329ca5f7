/*
 * Adds to the ICustomGroupProvider contract a Flow that exposes custom groups as DomainCustomGroup
 * lists.
 */
package com.privovio.publicfeature.domain.model.customgroup

import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import kotlinx.coroutines.flow.Flow

interface DomainCustomGroupProvider : ICustomGroupProvider {
    /**
     * 自選股群組，群組有變動時發出新的清單
     */
    val customGroupsFlow: Flow<List<DomainCustomGroup>>
}
