package com.privovio.backend2.ocean.service.api.variable

/** Which club relation to ask about. */
enum class Relation(val value: Int) {
    AllClub(0)
}
