/*
 * Maps each environment to a fixed base address, implementing the typed lookup that the inherited
 * no-argument getDomain calls.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.virtualtrading2

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class VirtualTrading2SettingAdapter2Impl(
  override var domainType: DomainType
) : VirtualTrading2SettingAdapter2 {
  override fun getDomain(domainType: DomainType): String {
    // This when has no else branch, so adding a DomainType entry will not compile until that entry
    // is mapped here.
    return when (domainType) {
      DomainType.Production -> "https://virtualtrade.example/"
      DomainType.Staging -> "https://staging-virtualtrade.example/"
      DomainType.Testing -> "https://virtualtrade-testing.example/"
    }
  }
}
