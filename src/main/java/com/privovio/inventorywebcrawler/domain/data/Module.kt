/*
 * Lazily builds the module version 5.3.0 and caches its toString() result as the version name.
 */
package com.privovio.inventorywebcrawler.domain.data

internal object Module {

    val version: Version by lazy {
        Version(
            major = 5,
            minor = 3,
            patch = 0,
            null
        )
    }
    val versionName: String by lazy {
        version.toString()
    }
}
