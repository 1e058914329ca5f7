/*
 * Points the TW service at the backend's domainUrl, read on every access, under a fixed path
 * prefix. Given the same BackendSetting, the US adapter returns the same values.
 */
package com.privovio.backend2.additioninformationrevisit.model.settingadapter.tw

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * Follows [BackendSetting.domainUrl], read on each access.
 */
class AdditionInformationRevisitTwSettingAdapterImpl(
    private val backendSetting: BackendSetting
) : AdditionInformationRevisitTwSettingAdapter {
    override val domain: String
        get() = backendSetting.domainUrl

    /**
     * With the OtherQuery call this builds domain + "AdditionInformationRevisit/OtherQuery".
     */
    override val pathName: String
        get() = "AdditionInformationRevisit/"
}
