/*
 * Lets the user-behavior settings adapter switch its base domain through a mutable DomainType,
 * resolved by an overload that implementations supply.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.userbehavior

import com.privovio.backend2.userbehavior.model.UserBehaviorSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 可變換domain的api服務
 */
interface UserBehaviorSettingAdapter2 : UserBehaviorSettingAdapter {
    /**
     * domain類型
     */
    var domainType: DomainType

    /**
     * Passes the property's current value, so setting domainType changes what the inherited
     * getDomain returns next.
     */
    override fun getDomain(): String {
        return getDomain(domainType)
    }

    /**
     * 輸入實際domain
     *
     * @param domainType domain類型
     * @return 實際domain
     */
    fun getDomain(domainType: DomainType): String
}
