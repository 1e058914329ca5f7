/*
 * Holds a single ticket kind, paired with its two-digit code string.
 */
package com.privovio.pocket_domain.common.repository.custfee.data

/**
 * 訂單類別
 */
enum class TicketKindType(val value: String) {
    GENERAL_LISTED("01") // 普通市場
}
