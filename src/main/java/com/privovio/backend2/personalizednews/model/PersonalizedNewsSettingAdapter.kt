package com.privovio.backend2.personalizednews.model

/**
 * Personalized news 網域配置
 */
interface PersonalizedNewsSettingAdapter {
    /**
     * Base URL that callers append paths to directly, so it must end with "/".
     */
    val domain: String
}
