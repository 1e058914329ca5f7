/*
 * Points media requests at the shared backend domain.
 */
package com.privovio.backend2.media.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Follows [BackendSetting.domainUrl], read on each access.
 */
class MediaSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : MediaSettingAdapter {
    /**
     * A getter rather than a stored copy, so a changed domainUrl applies to the next request.
     */
    override val domain: String
        get() = backendSetting.domainUrl
}
