package com.privovio.findingbroker.datacenter.extension

import com.privovio.findingbroker.datacenter.repository.debugsetting.DebugSettingRepository
import com.privovio.publicfeature.datacenter.extension.ignoreAllCertification
import okhttp3.OkHttpClient

/**
 * Trusts every certificate only when the debug setting asks to ignore the OkHttp certification.
 */
fun OkHttpClient.Builder.ignoreAllCertification(debugSettingRepository: DebugSettingRepository): OkHttpClient.Builder =
    if (debugSettingRepository.isIgnoreOkHttpCertification) ignoreAllCertification() else this
