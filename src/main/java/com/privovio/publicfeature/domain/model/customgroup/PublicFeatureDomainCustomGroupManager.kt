/*
 * Exposes the single DomainCustomGroupProvider through which custom group data is obtained.
 */
package com.privovio.publicfeature.domain.model.customgroup

interface PublicFeatureDomainCustomGroupManager {
    /**
     * Custom group provider.
     */
    val domainCustomGroupProvider: DomainCustomGroupProvider
}
