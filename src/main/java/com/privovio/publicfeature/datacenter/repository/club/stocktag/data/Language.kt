/*
 * The languages a search can request, each mapped to one backend locale.
 */
package com.privovio.publicfeature.datacenter.repository.club.stocktag.data

enum class Language {
    TW,
    EN_US
}
