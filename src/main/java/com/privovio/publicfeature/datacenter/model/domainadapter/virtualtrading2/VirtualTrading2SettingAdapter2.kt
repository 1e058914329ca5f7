/*
 * Extends the base setting adapter so its domain depends on a selectable, mutable environment
 * value.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.virtualtrading2

import com.privovio.backend2.virtualtrading2.model.settingadapter.VirtualTrading2SettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

interface VirtualTrading2SettingAdapter2: VirtualTrading2SettingAdapter {
  var domainType: DomainType

  /**
   * Reads domainType at each call, so reassigning it switches the returned domain at once.
   */
  override fun getDomain(): String {
    return getDomain(domainType)
  }

  fun getDomain(domainType: DomainType): String
}
