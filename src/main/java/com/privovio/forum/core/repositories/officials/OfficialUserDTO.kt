/*
 * Display data of one official user, as OfficialUserRepository lists it.
 */
package com.privovio.forum.core.repositories.officials


interface OfficialUserDTO {
    fun id() : Long

    fun name() : String

    fun description() : String

    fun headImageUrl() : String

    fun typeName() : String
}
