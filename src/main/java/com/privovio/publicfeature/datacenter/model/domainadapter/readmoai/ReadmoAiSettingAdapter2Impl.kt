/*
 * Forwards domain, apiKey and linkBaseUrl to a single ReadmoAiSettingAdapterImpl created per
 * instance, while still holding a mutable domainType.
 */
package com.privovio.publicfeature.datacenter.model.domainadapter.readmoai

import com.privovio.backend2.readmoai.model.ReadmoAiSettingAdapterImpl
import com.privovio.publicfeature.datacenter.model.domainadapter.data.DomainType

/**
 * ReadMo AI 的設定；服務只有一個環境，各 [DomainType] 都用 [ReadmoAiSettingAdapterImpl] 的網址與金鑰。
 */
class ReadmoAiSettingAdapter2Impl(override var domainType: DomainType) : ReadmoAiSettingAdapter2 {

    private val setting = ReadmoAiSettingAdapterImpl()

    /**
     * The domainType argument is ignored, so the returned domain stays the same whichever value is
     * passed.
     */
    override fun getDomain(domainType: DomainType): String = setting.domain

    override val apiKey: String
        get() = setting.apiKey

    override val linkBaseUrl: String
        get() = setting.linkBaseUrl
}
