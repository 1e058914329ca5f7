/*
 * Maps each SbLoginType to a two-digit string code and back; valueOf scans getAll() and returns
 * null for unknown codes.
 */
package com.privovio.pocket_data.sb.extension

import com.privovio.pocket_domain.sb.model.data.SbLoginType

internal fun SbLoginType.getCode(): String =
    when (this) {
        SbLoginType.IdentityCardNumber -> "11"
        SbLoginType.Facebook -> "12"
        SbLoginType.Google -> "13"
    }

internal fun SbLoginType.Companion.valueOf(code: String): SbLoginType? =
    getAll()
        .firstOrNull { it.getCode() == code }
