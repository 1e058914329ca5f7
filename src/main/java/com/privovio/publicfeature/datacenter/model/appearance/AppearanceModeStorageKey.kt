package com.privovio.publicfeature.datacenter.model.appearance

/**
 * 外觀模式儲存鍵
 *
 * @property value 模式字串值
 */
enum class AppearanceModeStorageKey(val value: String) {
    /**
     * value is the persisted string, so changing it makes stored settings fall back to the
     * default.
     */
    System(value = "system"),
    Light(value = "light"), Dark(value = "dark");

    companion object {
        /**
         * 預設外觀模式
         */
        val default: AppearanceModeStorageKey = System

        /**
         * 從字串值取得對應的外觀模式，若不存在則回傳預設值
         *
         * @param value 模式字串值
         * @return 對應的外觀模式或預設值
         */
        fun fromValue(value: String?): AppearanceModeStorageKey {
            // Null or unknown input yields System, so a stored value always maps to a mode.
            return AppearanceModeStorageKey.entries
                .find { it.value == value } ?: default
        }

        /**
         * 從字串值取得對應的外觀模式，若不存在則回傳 null
         *
         * @param value 模式字串值
         * @return 對應的外觀模式或 null
         */
        fun fromValueOrNull(value: String?): AppearanceModeStorageKey? {
            // Returns null for null or unknown input, so callers can tell a missing value from an
            // explicit "system".
            return AppearanceModeStorageKey.entries
                .find { it.value == value }
        }
    }
}
