package com.privovio.forum.core.repositories.cmad.dto

/**
 * DTO contract that wraps backend2's cmad slot result.
 */
interface CmadSlotResultDTO {
    /**
     * placement may be null, so results cannot always be matched to requests by placement.
     */
    fun placement(): String?
    fun ad(): CmadAdDTO?
    fun error(): String?
}
