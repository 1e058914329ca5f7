package com.privovio.forum.core.pagination

interface Pagination<T> {

    /**
     * Implementations here return an empty list once no items remain.
     */
    suspend fun next(): Result<List<T>>

    interface HasNextPage {

        fun hasNext(): Boolean
    }

    /**
     * A pagination whose position can be saved as [state] and restored by [restoreState]
     */
    interface Smart<in T> {

        val state: String

        fun restoreState(string: String)
    }

    /**
     * Returns this as [Smart], or a stateless [Smart] if it is not one
     */
    fun asSmart(): Smart<T> =
        if (this is Smart<*>) {
            // This generic cast is unchecked at runtime, because only Smart itself is tested.
            this as Smart<T>
        } else {
            // This fallback keeps no position, and its restoreState does nothing.
            object : Smart<T> {
                override val state: String
                    get() = ""

                override fun restoreState(string: String) {}
            }
        }
}
