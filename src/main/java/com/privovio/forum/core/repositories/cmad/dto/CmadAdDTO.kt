package com.privovio.forum.core.repositories.cmad.dto

import com.google.gson.JsonObject

/**
 * DTO contract that wraps backend2's cmad ad payload.
 */
interface CmadAdDTO {
    /**
     * Every field except impToken may be null; implementations return an empty impToken when the
     * backend gives none.
     */
    fun lineItemId(): String?
    fun creativeId(): String?
    fun format(): String?

    /**
     * Click landing URL.
     */
    fun clickUrl(): String?

    /**
     * Click target.
     */
    fun clickTarget(): String?

    /**
     * Impression tracking token; empty when the backend gives none.
     */
    fun impToken(): String

    fun content(): CmadContentDTO?
    fun tracking(): JsonObject?
}
