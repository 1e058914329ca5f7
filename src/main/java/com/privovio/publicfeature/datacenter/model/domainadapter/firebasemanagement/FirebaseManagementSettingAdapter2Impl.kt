/*
 * Maps each DomainType to its own base URL, with a separate host for every environment.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.firebasemanagement

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class FirebaseManagementSettingAdapter2Impl(
    override var domainType: DomainType
) : FirebaseManagementSettingAdapter2 {

    /**
     * This when has no else branch, so adding a DomainType value requires a new entry here.
     */
    override fun getDomain(domainType: DomainType): String {
        return when (domainType) {
            DomainType.Production -> "https://common.stockapp.example/"
            DomainType.Staging -> "https://staging-executeapi.stockapp.example/"
            DomainType.Testing -> "https://development-executeapi.stockapp.example/"
        }
    }
}
