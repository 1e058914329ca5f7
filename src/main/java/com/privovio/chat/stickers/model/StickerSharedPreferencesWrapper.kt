package com.privovio.chat.stickers.model

/**
 * The sticker preferences as the sticker model reads and writes them.
 */
class StickerSharedPreferencesWrapper internal constructor(
    private val stickerSharedPreferences: StickerSharedPreferences
) {
    /** Midnight of the day the config was last fetched (0 before the first fetch). */
    var fetchTime: Long
        get() = stickerSharedPreferences.fetchTime
        set(value) {
            stickerSharedPreferences.fetchTime = value
        }

    /** Where the sticker config is fetched from, null for the built-in address. */
    var configUrl: String?
        get() = stickerSharedPreferences.configUrl
        set(value) {
            stickerSharedPreferences.configUrl = value
        }

    fun getStickerSetting(): StickerSetting = stickerSharedPreferences.stickerSetting

    fun setStickerSetting(stickerSetting: StickerSetting) {
        stickerSharedPreferences.stickerSetting = stickerSetting
    }
}
