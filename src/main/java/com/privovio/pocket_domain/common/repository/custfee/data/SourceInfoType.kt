/*
 * Pairs each order-source kind with the string code held in value.
 */
package com.privovio.pocket_domain.common.repository.custfee.data

/**
 * 訂單來源
 */
enum class SourceInfoType(val value: String) {
    ALL_ELECTRONIC("@@@"), // 全電接單
    ELECTRONIC_AND_ONSITE("***"), // 有電接單+現場
    ONSITE(""), //現場
}
