/*
 * Supplies the activity domain from BackendSetting.domainUrl, reading it on every access rather
 * than caching it.
 */
package com.privovio.backend2.activity.model

import com.privovio.backend2.base.model.setting.backend.BackendSetting

/**
 * 用於從 BackendSetting 取得 ActivitySetting 相關資料
 */
class ActivitySettingAdapterImpl(
    private val backendSetting: BackendSetting
) : ActivitySettingAdapter {
    override val domain: String
        get() = backendSetting.domainUrl
}
