/*
 * Bundles a subject, its id, a user id and a role for an add-role request.
 */
package com.privovio.backend2.chat.service.api.addrole.request

import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.backend2.chat.service.api.variable.Subject

data class AddRoleRequestParam(
    val subject: Subject,
    val subjectId: Long,
    val userId: Long,
    val role: Role
)
