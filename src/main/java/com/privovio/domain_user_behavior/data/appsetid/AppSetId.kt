package com.privovio.domain_user_behavior.data.appsetid

/**
 * App Set ID 與其 scope
 */
data class AppSetId(
    val id: String,
    val scope: AppSetIdScope
)
