/*
 * Fixed set of report reasons, each paired with its message string.
 */
package com.privovio.community.variable.forum

/**
 * 檢舉理由
 */
enum class ImpeachReason(val message: String) {
    garbage_ad("垃圾廣告"),
    personal_attack("人身攻擊"),
    fraud_group("根本詐騙集團"),
    NOTHING_ABOUT_INVESTMENT("與投資無關"),
}
