/*
 * Derives the inherited domain and pathName from a mutable domainType on every read. Each is
 * delegated to an environment-keyed method that implementations supply.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.additionalinformation.api

import com.privovio.backend2.additioninformationrevisit.model.settingadapter.us.AdditionInformationRevisitUsSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface AdditionInformationRevisitUsSettingAdapter2 : AdditionInformationRevisitUsSettingAdapter {
    /**
     * Changing this redirects both domain and pathName on their next access.
     */
    var domainType: DomainType

    override val domain: String
        get() = getDomain(domainType)

    override val pathName: String
        get() = getPathName(domainType)

    fun getDomain(domainType: DomainType): String

    fun getPathName(domainType: DomainType): String
}
