package com.privovio.forum.core.repositories.users.dto

/**
 * Forwards every call to result; a subclass overrides single values.
 */
open class WrappedMyProfileDTO(val result: MyProfileDTO) : MyProfileDTO by result
