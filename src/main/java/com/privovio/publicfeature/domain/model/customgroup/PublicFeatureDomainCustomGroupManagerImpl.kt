/*
 * Implements the manager as a holder of one provider. It can be built directly or through a
 * Builder whose provider defaults to an empty implementation.
 */
package com.privovio.publicfeature.domain.model.customgroup

import com.privovio.publicfeature.domain.model.customgroup.empty.EmptyCustomGroupSetting
import com.privovio.publicfeature.domain.model.customgroup.empty.EmptyDomainCustomGroupProviderImpl

class PublicFeatureDomainCustomGroupManagerImpl(
    override val domainCustomGroupProvider: DomainCustomGroupProvider
) : PublicFeatureDomainCustomGroupManager {

    constructor(builder: Builder) : this(builder.domainCustomGroupProvider)

    class Builder {
        // If this is left unset, build() returns a manager backed by
        // EmptyDomainCustomGroupProviderImpl with a new EmptyCustomGroupSetting.
        var domainCustomGroupProvider: DomainCustomGroupProvider = EmptyDomainCustomGroupProviderImpl(EmptyCustomGroupSetting())

        fun build(): PublicFeatureDomainCustomGroupManager = PublicFeatureDomainCustomGroupManagerImpl(
            this
        )

        companion object {
            // Creates a Builder, runs block on it to set fields such as domainCustomGroupProvider,
            // then builds the manager.
            fun build(block: Builder.() -> Unit): PublicFeatureDomainCustomGroupManager = Builder().apply(block).build()
        }
    }
}
