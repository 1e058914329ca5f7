package com.privovio.publicfeature.datacenter.model.domainadapter.cellphone

import com.privovio.backend2.cellphone.model.CellphoneSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * 用來調整 Cellphone domain api 的相關設定, 以此來達到業務需求.
 */
interface CellphoneSettingAdapter2 : CellphoneSettingAdapter {

    /**
     * Domain type
     *
     */
    var domainType: DomainType

    /**
     * 不要覆寫此方法改用 getDomain(domainType: DomainType)
     *
     */
    override val domain: String get() = getDomain(domainType)

    /**
     * 取得對應的 domain
     *
     * @param domainType
     * @return
     */
    fun getDomain(domainType: DomainType): String
}
