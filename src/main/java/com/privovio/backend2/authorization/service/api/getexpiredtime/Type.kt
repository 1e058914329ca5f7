package com.privovio.backend2.authorization.service.api.getexpiredtime

/**
 * What an authorization is for: the app's paid membership or a paid media.
 */
enum class Type {
    MOBILE_PAID,
    MEDIA_PAID
}
