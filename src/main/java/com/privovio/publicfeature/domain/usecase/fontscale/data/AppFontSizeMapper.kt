/*
 * Converts font sizes between the stored key and the domain type in both directions, one case for
 * each value. Converting a value one way and back gives the value you started with.
 */
package com.privovio.publicfeature.domain.usecase.fontscale.data

import com.privovio.publicfeature.datacenter.model.fontscale.AppFontSizeStorageKey

/**
 * Storage [AppFontSizeStorageKey] → domain [AppFontSize]。
 */
fun AppFontSizeStorageKey.toDomainAppFontSize(): AppFontSize = when (this) {
    // This `when` has no else branch, so a new storage key will not compile until it is mapped
    // here.
    AppFontSizeStorageKey.Standard -> AppFontSize.Standard
    AppFontSizeStorageKey.Medium -> AppFontSize.Medium
    AppFontSizeStorageKey.Large -> AppFontSize.Large
    AppFontSizeStorageKey.ExtraLarge -> AppFontSize.ExtraLarge
}

/**
 * Domain [AppFontSize] → storage [AppFontSizeStorageKey]。
 */
fun AppFontSize.toStorageKey(): AppFontSizeStorageKey = when (this) {
    // The same applies to this function: a new AppFontSize subtype must be given a matching
    // storage key here.
    AppFontSize.Standard -> AppFontSizeStorageKey.Standard
    AppFontSize.Medium -> AppFontSizeStorageKey.Medium
    AppFontSize.Large -> AppFontSizeStorageKey.Large
    AppFontSize.ExtraLarge -> AppFontSizeStorageKey.ExtraLarge
}
