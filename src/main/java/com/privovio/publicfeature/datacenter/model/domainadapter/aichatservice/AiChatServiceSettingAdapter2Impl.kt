package com.privovio.publicfeature.datacenter.model.domainadapter.aichatservice

import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

class AiChatServiceSettingAdapter2Impl(
    override var domainType: DomainType
) : AiChatServiceSettingAdapter2 {
    /**
     * 實現動態更換 domain 的 getter 方法。
     * 根據傳入的 [domainType]，返回相應的服務域名。
     */
    override fun getDomain(domainType: DomainType): String {
        // There is no else branch, so adding a DomainType constant stops compilation until it gets
        // a domain here. Each domain keeps its scheme and trailing slash.
        return when(domainType) {
            // 返回正式環境的 AI 聊天服務域名。
            DomainType.Production -> "https://aichatservice.vendor.example/"

            // 返回測試環境的 AI 聊天服務域名。
            DomainType.Staging -> "https://aichatservice.vendor.example/"

            // 返回開發環境的 AI 聊天服務域名。
            DomainType.Testing -> "https://development-aichatservice.vendor.example/"
        }
    }
}
