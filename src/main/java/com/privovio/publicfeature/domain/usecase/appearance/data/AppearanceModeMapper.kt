/*
 * Converts between stored appearance keys and domain modes in both directions, pairing each key
 * with the mode of the same name.
 */
package com.privovio.publicfeature.domain.usecase.appearance.data

import com.privovio.publicfeature.datacenter.model.appearance.AppearanceModeStorageKey

fun AppearanceModeStorageKey.toDomainAppearanceMode(): AppearanceMode {
    // Neither when has an else branch, so adding a key or mode fails compilation until both
    // functions map it.
    return when (this) {
        AppearanceModeStorageKey.System -> AppearanceMode.System
        AppearanceModeStorageKey.Light -> AppearanceMode.Light
        AppearanceModeStorageKey.Dark -> AppearanceMode.Dark
    }
}

fun AppearanceMode.toStorageKey(): AppearanceModeStorageKey {
    return when (this) {
        AppearanceMode.System -> AppearanceModeStorageKey.System
        AppearanceMode.Light -> AppearanceModeStorageKey.Light
        AppearanceMode.Dark -> AppearanceModeStorageKey.Dark
    }
}
