/*
 * Read-only view of one personal-page ad: its id, member id and item list.
 */
package com.privovio.forum.core.repositories.personalpagead.dto

interface PersonalPageAdDTO {
    fun id(): String
    fun memberId(): Int
    fun items(): List<PersonalPageAdItemDTO>
}
