/*
 * Exposes a backend2 ad payload through CmadAdDTO, reading each field from the wrapped response on
 * every call.
 */
package com.privovio.forum.core.repositories.cmad.dto

import com.privovio.backend2.cmad.service.api.getslots.GetSlotsResponseBody
import com.google.gson.JsonObject

internal class BackendCmadAdDTO(private val response: GetSlotsResponseBody.SlotResult.Ad) : CmadAdDTO {
    override fun lineItemId(): String? = response.lineItemId
    override fun creativeId(): String? = response.creativeId
    override fun format(): String? = response.format
    override fun clickUrl(): String? = response.clickUrl
    override fun clickTarget(): String? = response.clickTarget
    /**
     * A null token is returned as an empty string, so this getter never returns null.
     */
    override fun impToken(): String = response.impToken.orEmpty()
    override fun content(): CmadContentDTO? = response.content?.let { BackendCmadContentDTO(it) }
    override fun tracking(): JsonObject? = response.tracking
}
