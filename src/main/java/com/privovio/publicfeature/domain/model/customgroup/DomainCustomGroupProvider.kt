package com.privovio.publicfeature.domain.model.customgroup

import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.publicfeature.domain.model.customgroup.data.DomainCustomGroup
import kotlinx.coroutines.flow.Flow

interface DomainCustomGroupProvider : ICustomGroupProvider {
    /**
     * The narrower element type is allowed because Flow is covariant.
     */
    override val customGroupsFlow: Flow<List<DomainCustomGroup>>
}
