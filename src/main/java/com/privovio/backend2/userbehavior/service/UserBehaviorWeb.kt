package com.privovio.backend2.userbehavior.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.userbehavior.service.api.common.Event

/**
 * A collection of APIs that record user behavior.
 *
 */
interface UserBehaviorWeb {

    /**
     * The [GlobalBackend2Manager] interface to access.
     */
    val manager: GlobalBackend2Manager

    /**
     * This api can send event to backend server.
     *
     * @param events Events to submit. See the [Event]
     * @param processId A process id.
     * @param appId User app id.
     * @param platform The [PlatformType] value.
     * @param version Base app version.
     * @param os Connected devices operating system(OS).
     * @param device Connected devices.
     * @param firebaseAnonymousToken The fireBase anonymous token.
     *
     * [domain] need to be override, format in https://www.test.com/.
     * [domain] is the [UserBehaviorSettingsAdapter.domain].
     * [firebaseAnonymousToken] see: com.google.firebase.ktx.Firebase.auth.signInAnonymously().idToken
     * @param domain Service domain, default using [UserBehaviorSettingsAdapter.domain]. Must with backslash at end.
     * @param url The url for uploading the event, default using [domain], "{domain}UserBehaviorLog/Log".
     * @return Response Unit.
     */
    suspend fun uploadReport(
        events: List<Event>,
        processId: String,
        appId: Int,
        platform: Int,
        version: String,
        os: String,
        device: String,
        firebaseAnonymousToken: String? = null,
        domain: String = manager.userBehaviorSettingAdapter.domain,
        url: String = "${domain}UserBehaviorLog/Log"
    ): Result<Unit> = uploadReport(
        events = events,
        processId = processId,
        appId = appId,
        platform = platform,
        version = version,
        os = os,
        device = device,
        uuid = null,
        firebaseAnonymousToken = firebaseAnonymousToken,
        domain = domain,
        url = url
    )

    /**
     * This api can send event to backend server.
     *
     * @param events Events to submit. See the [Event]
     * @param processId A process id.
     * @param appId User app id.
     * @param platform The [PlatformType] value.
     * @param version Base app version.
     * @param os Connected devices operating system(OS).
     * @param device Connected devices.
     * @param uuid [UserAdapter.guid].
     * @param firebaseAnonymousToken The fireBase anonymous token.
     *
     * [domain] need to be override, format in https://www.test.com
     * [domain] is the [UserBehaviorSettingsAdapter.domain].
     * [firebaseAnonymousToken] see: com.google.firebase.ktx.Firebase.auth.signInAnonymously().idToken
     * @param domain Service domain, default using [UserBehaviorSettingsAdapter.domain]. Must with backslash at end.
     * @param url The url for uploading the event, default using [domain], "{domain}UserBehaviorLog/Log".
     * @return Response Unit.
     */
    suspend fun uploadReport(
        events: List<Event>,
        processId: String,
        appId: Int,
        platform: Int,
        version: String,
        os: String,
        device: String,
        uuid: String?,
        firebaseAnonymousToken: String? = null,
        domain: String = manager.userBehaviorSettingAdapter.domain,
        url: String = "${domain}UserBehaviorLog/Log"
    ): Result<Unit>
}
