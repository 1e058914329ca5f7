package com.privovio.backend2.note_extension.model

/**
 * Where the service is reached: [domain] ends with "/".
 */
interface NoteExtensionSettingAdapter {
    val domain: String
}
