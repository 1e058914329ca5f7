/*
 * Supplies the ForumOcean host and path prefix for each DomainType, and only Testing adds a path
 * segment.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.forumocean

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class ForumOceanSettingAdapter2Impl(
    override var domainType: DomainType
) : ForumOceanSettingAdapter2 {

    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://forumservice.stockapp.example/"
            DomainType.Staging -> "https://staging-forumservice.stockapp.example/"
            DomainType.Testing -> "https://outpost.stockapp.example/"
        }
    }

    /**
     * Production and Staging return an empty prefix, so requests go to the host root. Testing
     * returns a prefix that ends in a slash, so its base becomes the Testing host followed by
     * ForumOcean/.
     */
    override fun getPathName(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> ""
            DomainType.Staging -> ""
            DomainType.Testing -> "ForumOcean/"
        }
    }
}
