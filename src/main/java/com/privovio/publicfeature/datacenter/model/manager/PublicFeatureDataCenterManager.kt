/*
 * Exposes a required domain adapter and a search commodity local data source that may be null.
 */
package com.privovio.publicfeature.datacenter.model.manager

import com.privovio.publicfeature.datacenter.model.domainadapter.DomainAdapter
import com.privovio.publicfeature.datacenter.model.search.SearchCommodityLocalDataSource

interface PublicFeatureDataCenterManager {
    val domainAdapter: DomainAdapter
    val searchCommodityLocalDataSource: SearchCommodityLocalDataSource?
}
