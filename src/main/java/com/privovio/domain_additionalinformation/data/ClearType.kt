package com.privovio.domain_additionalinformation.data

/**
 * Which caches a clear call empties.
 */
enum class ClearType {
    Memory,
    Persistent
}
