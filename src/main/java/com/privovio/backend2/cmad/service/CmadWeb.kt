package com.privovio.backend2.cmad.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.cmad.service.api.getslots.GetSlotsRequestBody
import com.privovio.backend2.cmad.service.api.getslots.GetSlotsResponseBody

internal interface CmadWeb {

    /**
     * Default arguments below read this adapter on every call without a url.
     */
    val globalBackend2Manager: GlobalBackend2Manager

    /**
     * Queries the specified slot(s) and returns the corresponding ads.
     *
     * @param slots Type of [GetSlotsRequestBody.Slot].
     * @param domain CMAD API domain.
     * @param url CMAD slots URL.
     */
    suspend fun getSlots(
        slots: List<GetSlotsRequestBody.Slot>,
        domain: String = globalBackend2Manager.cmadSettingAdapter.domain,
        url: String = "${domain}c/v1/slots"
    ): Result<GetSlotsResponseBody>

    /**
     * Records user impressions for the given [token].
     *
     * @param token Tracking token.
     * @param domain CMAD tracking API domain.
     * @param url CMAD tracking imp URL.
     */
    suspend fun trackImpression(
        token: String,
        domain: String = globalBackend2Manager.cmadSettingAdapter.trackingDomain,
        url: String = "${domain}t/v1/imp"
    ): Result<Unit>
}
