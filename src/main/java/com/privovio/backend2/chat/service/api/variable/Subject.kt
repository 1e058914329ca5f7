package com.privovio.backend2.chat.service.api.variable

/**
 * What a role is granted on.
 */
enum class Subject {
    Room
}
