/*
 * Fetches the signed-in member's user properties, hands them to analytics, then logs an app-active
 * event whose parameter is the same list as JSON. The member id comes from the identity token held
 * by the backend manager. The work runs on the compute dispatcher, and runCatching returns any
 * failure as a failed Result.
 */
package com.privovio.publicfeature.feature.analytics.usecase

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.userproperty.UserPropertyRepository
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.DefaultUserProperty
import com.privovio.publicfeature.feature.analytics.model.event.AppTrigger
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

/**
 * 初始化使用者預設屬性
 */
class SetupUserPropertyUseCase(
    private val userPropertyRepository: UserPropertyRepository,
    private val manager: GlobalBackend2Manager,
    private val analyticsAdapter: AnalyticsAdapter,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 設定 User Property
     * @param isSkipCache 是否略過 cache
     */
    suspend operator fun invoke(isSkipCache: Boolean) = withContext(dispatcherProvider.compute()) {
        runCatching {
            val token = manager.getIdentityToken()
            val memberId = token.memberId
            // An empty member id skips both the fetch and the event, and the call still succeeds
            // with Unit.
            if (memberId.isNotEmpty()) {
                // isSkipCache passes straight to the repository; a failed Result throws here, so
                // neither properties nor the event are sent.
                val response = userPropertyRepository.getUserPropertyList(memberId, isSkipCache).getOrThrow()
                val userPropertyList = response.propertyList.map {
                    DefaultUserProperty(
                        name = it.name,
                        value = it.value
                    )
                }
                analyticsAdapter.setUserProperties(
                    properties = userPropertyList
                )

                // The event is built only after setUserProperties returns, so a throw there means
                // no event is logged.
                val remoteConfigLabelEvent = createRemoteConfigLabelEvent(userPropertyList)
                analyticsAdapter.logEvent(
                    event = remoteConfigLabelEvent
                )
            }
        }
    }

    private fun createRemoteConfigLabelEvent(userPropertyList: List<DefaultUserProperty>): UserEvent {
        val paramValueList = userPropertyList.map {
            RemoteConfigLabelEventParamValue(
                name = it.name,
                value = it.value
            )
        }
        // The TypeToken gives Gson the element type; one property tier=gold becomes
        // [{"userPropertyName":"tier","userPropertyValue":"gold"}].
        val paramValueString = gson.toJson(
            paramValueList,
            object : TypeToken<List<RemoteConfigLabelEventParamValue>>() {}.type
        )
        val param = AppTrigger.Param.RemoteConfigLabel(paramValueString)
        return AppTrigger.AppActiveTriggered(param)
    }

    /**
     * Serves only to rename the fields in the JSON through SerializedName; value is nullable.
     */
    private data class RemoteConfigLabelEventParamValue(
        @SerializedName("userPropertyName")
        val name: String,
        @SerializedName("userPropertyValue")
        val value: String?
    )


}
