/*
 * Supplies the ChatRoom API base address through getDomain. Every case, Production included,
 * returns a fixed string.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.chat.api

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager

/**
 * The constructor takes domainType first and remoteConfigManager second, the reverse of the other
 * adapters, so positional arguments must follow this order.
 */
class ChatRoomSettingAdapter2Impl(override var domainType: DomainType,private val remoteConfigManager:RemoteConfigManager):ChatRoomSettingAdapter2{
    override fun getDomain(domainType: DomainType): String {
        return when(domainType){
            DomainType.Production -> "https://talk.market.example/"
            DomainType.Staging -> "https://staging-www.market.example/"
            DomainType.Testing -> "https://outpost.market.example/"
        }
    }
}
