/*
 * Read-only view of an ad's content, in which every field may be null.
 */
package com.privovio.forum.core.repositories.cmad.dto

interface CmadContentDTO {
    fun assetUrl(): String?
    fun width(): Int?
    fun height(): Int?
    fun title(): String?
    fun description(): String?
}
