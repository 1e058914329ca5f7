package com.privovio.backend2.authorization.model

/**
 * Adapter of authorization.
 */
interface AuthorizationSettingAdapter  {

    /**
     * 會依據此domain，作為host前綴
     */
    val domain: String
}
