/*
 * Reads domain from BackendSetting's domainUrl on every access, with nothing cached here.
 */
package com.privovio.backend2.billing.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

internal class BillingSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : BillingSettingAdapter {
    override val domain: String
        get() = backendSetting.domainUrl
}
