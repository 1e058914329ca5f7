package com.privovio.backend2.ocean.service.api.variable

/**
 * Which clubs count when asking whether the member joined one.
 */
enum class Relation {
    AllClub
}
