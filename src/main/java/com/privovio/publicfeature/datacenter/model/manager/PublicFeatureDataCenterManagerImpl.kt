/*
 * Implements the manager by copying values out of a Builder. The builder takes the domain adapter
 * at construction, while the search commodity local data source starts as null and may be set
 * before build. The companion build creates the builder, runs the caller's configuration block on
 * it, then calls build.
 */
package com.privovio.publicfeature.datacenter.model.manager

import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapter
import com.privovio.publicfeature.datacenter.model.search.SearchCommodityLocalDataSource

/**
 * Private, so instances come only through the constructor that takes a Builder.
 */
class PublicFeatureDataCenterManagerImpl private constructor(
    override val domainAdapter: DomainAdapter,
    override val searchCommodityLocalDataSource: SearchCommodityLocalDataSource?
): PublicFeatureDataCenterManager {

    /**
     * Copies the builder's values once, so setting the builder's property afterwards does not
     * change this instance.
     */
    constructor(builder: Builder): this(
        domainAdapter = builder.domainAdapter,
        searchCommodityLocalDataSource = builder.searchCommodityLocalDataSource
    )

    class Builder(
        val domainAdapter: DomainAdapter
    ) {
        var searchCommodityLocalDataSource: SearchCommodityLocalDataSource? = null

        fun build(): PublicFeatureDataCenterManager {
            return PublicFeatureDataCenterManagerImpl(this)
        }

        companion object {
            fun build(
                domainAdapter: DomainAdapter,
                block: Builder.() -> Unit
            ): PublicFeatureDataCenterManager {
                return Builder(domainAdapter = domainAdapter).apply(
                    block = block
                ).build()
            }
        }
    }
}
