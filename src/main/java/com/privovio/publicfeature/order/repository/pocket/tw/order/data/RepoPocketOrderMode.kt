package com.privovio.publicfeature.order.repository.pocket.tw.order.data

/**
 * value is what gets persisted; changing one reinterprets already saved settings.
 */
sealed class RepoPocketOrderMode(val value: Int) {
    /**
     * 普通委託
     * */
    object RegularOrder : RepoPocketOrderMode(0)

    /**
     * 快速委託
     * */
    object FlashOrder : RepoPocketOrderMode(1)

    companion object {

        /**
         * Rebuilt on each access; every mode must be listed here for valueOf to find it.
         */
        val all: List<RepoPocketOrderMode>
            get() = listOf(
                RegularOrder,// 0
                FlashOrder,// 1
            )

        /**
         * 根據 value 取得 [RepoPocketOrderMode]
         * @param value input value
         * @return [RepoPocketOrderMode] 有效的 value 對應 [RepoPocketOrderMode],無效的 value 對應 [RegularOrder].
         * */
        fun valueOf(value: Int): RepoPocketOrderMode =
            all.firstOrNull { it.value == value } ?: RegularOrder
    }
}
