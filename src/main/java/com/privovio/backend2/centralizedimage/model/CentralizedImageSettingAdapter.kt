/*
 * Supplies the domain string that centralized image code reads.
 */
package com.privovio.backend2.centralizedimage.model

interface CentralizedImageSettingAdapter {

    val domain: String
}
