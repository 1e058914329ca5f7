package com.privovio.publicfeature.feature.common.extension

import android.net.Uri

/**
 * A page on one of the publisher's two domains (www.publisher.example as in
 * CMONEY_BINDING_CELLPHONE_URL, www.company.example as in the web view's binding page) or one of
 * their subdomains, over http or https.
 */
val CMONEY_WEB_REGEX = Regex("^https?://([A-Za-z0-9-]+\\.)*(publisher|company)\\.example(?:[/?#:].*)?$", RegexOption.IGNORE_CASE)

/**
 * The lower-case path of a CMoney page, or null for any other URL.
 */
private fun cmoneyPath(url: String): String? {
    if (!url.matches(CMONEY_WEB_REGEX)) return null
    return Uri.parse(url).path?.lowercase().orEmpty()
}

/**
 * 是否為 CMoney 購買頁
 */
fun isCMoneyPurchaseUrl(url: String): Boolean =
    cmoneyPath(url)?.contains("purchase") == true

/**
 * 是否為 CMoney 序號兌換頁
 */
fun isCMoneySerialNumberRedemptionUrl(url: String): Boolean =
    cmoneyPath(url)?.let { it.contains("serialnumber") || it.contains("redeem") } == true

/**
 * 是否為 CMoney 綁定手機頁
 */
fun isCMoneyBindingCellphoneUrl(url: String): Boolean =
    cmoneyPath(url)?.let { it.contains("bindingphone") || it.contains("cellphone") } == true
