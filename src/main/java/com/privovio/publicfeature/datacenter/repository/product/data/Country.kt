package com.privovio.publicfeature.datacenter.repository.product.data

/**
 * 國家
 *
 * @property code 國家代碼
 */
enum class Country(val code: Int) {
    None(-1),
    Australia(36),
    Canada(124),
    China(156),
    Taiwan(158),
    France(250),
    Germany(276),
    HongKong(344),
    Japan(392),
    SouthKorea(410),
    Singapore(702),
    Switzerland(752),
    UnitedKingdom(826),
    USA(840),
    Europe(1000);

    companion object {
        /**
         * Null or any unlisted code maps to None, so callers never receive null or an exception.
         */
        fun valueOf(code: Int?): Country {
            return entries.find { code != null && it.code == code } ?: None
        }
    }
}
