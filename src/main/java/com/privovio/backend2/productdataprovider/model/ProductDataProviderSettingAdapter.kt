/*
 * Supplies the base domain that ProductDataProviderWeb prefixes to its GraphQL path.
 */
package com.privovio.backend2.productdataprovider.model

interface ProductDataProviderSettingAdapter {
    val domain: String
}
