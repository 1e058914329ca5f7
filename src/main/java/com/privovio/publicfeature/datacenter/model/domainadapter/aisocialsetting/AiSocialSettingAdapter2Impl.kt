package com.privovio.publicfeature.datacenter.model.domainadapter.aisocialsetting

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class AiSocialSettingAdapter2Impl(
    override var domainType: DomainType
) : AiSocialSettingAdapter2 {
    /**
     * 實現動態更換 domain 的 getter 方法。
     * 根據傳入的 [domainType]，返回相應的服務域名。
     */
    override fun getDomain(domainType: DomainType): String {
        // This is a fixed domain per environment, each including its scheme and trailing slash.
        // There is no else branch, so a new DomainType must be added here before this compiles.
        return when(domainType) {
            // 返回正式環境的 AI 社交設置域名。
            DomainType.Production -> "https://datateam.vendor.example/"

            // 返回測試環境的 AI 社交設置域名。
            DomainType.Staging -> "https://staging-datateam.vendor.example/"

            // 返回開發環境的 AI 社交設置域名。
            DomainType.Testing -> "https://development-datateam.vendor.example/"
        }
    }
}
