/*
 * Reads the device's advertising ID and uploads it to UserBehaviorWeb as a single behavior event,
 * tagged with the app and device details held by GlobalBackend2Manager. All the work runs on the
 * IO dispatcher. Any failure, whether in the ID lookup or in the upload, comes back as a failed
 * Result instead of being thrown.
 */
package com.privovio.loginlibrary.module.provider.data

import android.content.Context
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.userbehavior.service.UserBehaviorWeb
import com.privovio.backend2.userbehavior.service.api.common.Event
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.withContext

internal class AddAaidDataProvider(
    private val context: Context,
    private val manager: GlobalBackend2Manager,
    private val userBehaviorWeb: UserBehaviorWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : AddAaidProvider {
    override suspend fun addAaid(): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The advertising-ID lookup is a blocking call, so it runs on the IO dispatcher. When
            // the ID is null, it is sent as an empty string.
            val aaid = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            val event = listOf(
                Event(
                    params = mapOf(PARAM_ADID to (aaid ?: "")),
                    eventName = EVENT_NAME,
                    dts = System.currentTimeMillis(),
                    source = null
                )
            )
            // getOrThrow turns a failed upload into an exception, and the surrounding runCatching
            // catches it, so the caller sees a failed Result.
            userBehaviorWeb.uploadReport(
                event,
                null,
                manager.appId,
                manager.platform.code,
                manager.appVersionName,
                manager.osVersion,
                manager.model
            ).getOrThrow()
            Unit
        }
    }

    companion object {
        private const val EVENT_NAME = "adid_update"
        private const val PARAM_ADID = "adId"
    }
}
