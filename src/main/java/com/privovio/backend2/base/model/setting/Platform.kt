package com.privovio.backend2.base.model.setting

/**
 * The platform the app runs on, as the backend numbers it.
 */
enum class Platform(val code: Int) {
    Android(2),
    Ios(1)
}
