/*
 * Read-only accessors of an official account, implemented by DTOOfficialUser.
 */
package com.privovio.forum.core.officials.entities

/**
 * 官方帳號 (news, signal channels)
 */
interface OfficialUser {
    fun id(): Long
    fun name(): String
    fun description(): String
    fun headImageUrl(): String
    fun typeName(): String
}
