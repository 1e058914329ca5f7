package com.privovio.backend2.forumocean.service.api.variable.request

/**
 * 投資類型 asked for by the onboarding stock recommendation
 */
enum class InvestType(val value: Int) {
    None(0),
    Short(1),
    Swing(2),
    Long(3)
}
