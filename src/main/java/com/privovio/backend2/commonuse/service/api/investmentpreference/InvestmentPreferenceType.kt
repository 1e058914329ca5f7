package com.privovio.backend2.commonuse.service.api.investmentpreference

/**
 * The member's investment preference.
 */
enum class InvestmentPreferenceType {
    Conservative,
    Moderate,
    Aggressive
}
