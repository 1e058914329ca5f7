/*
 * Points the US service at the backend's domainUrl, read on every access, under a fixed path
 * prefix. Given the same BackendSetting, the TW adapter returns the same values.
 */
package com.privovio.backend2.additioninformationrevisit.model.settingadapter.us

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Follows [BackendSetting.domainUrl], read on each access.
 */
class AdditionInformationRevisitUsSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : AdditionInformationRevisitUsSettingAdapter {
    override val domain: String
        get() = backendSetting.domainUrl

    /**
     * With the Signal call this builds domain + "AdditionInformationRevisit/Signal".
     */
    override val pathName: String
        get() = "AdditionInformationRevisit/"
}
