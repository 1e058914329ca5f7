package com.privovio.publicfeature.datacenter.model.domainadapter.aisocialsetting

import com.privovio.backend2.aisocial.model.AiSocialSettingAdapter
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * [AiSocialSettingAdapter] 的擴展介面，支持動態切換服務器環境。
 * 提供切換環境的方法，並在獲取 domain 時根據 [domainType] 返回相應的服務域名。
 */
interface AiSocialSettingAdapter2 : AiSocialSettingAdapter {

    /**
     * 用於決定當前使用的服務器環境。
     * 可以設置為正式環境、測試環境或開發環境。
     */
    var domainType: DomainType

    /**
     * 實現動態更換 domain 的 getter 方法。
     * 根據當前設置的 [domainType]，返回相應的服務域名。
     *
     * @return 對應於當前環境的服務域名。
     */
    override val domain: String get() {
        // getDomain() reads domainType on every call, so reassigning the property changes the
        // domain for later requests. Overriding this method as well would bypass domainType.
        return getDomain(domainType)
    }

    /**
     * 根據指定的 [domainType] 返回對應的服務域名。
     * 用於允許在同一對象中動態切換不同的環境域名。
     *
     * @param domainType 服務器環境類型。
     * @return 對應於指定環境的服務域名。
     */
    fun getDomain(domainType: DomainType): String
}
