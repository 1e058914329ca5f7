package com.privovio.forum.core.pagination

/**
 * You can safely down cast [original] to types like [Pagination.Smart]
 *
 * @property original original pagination
 */
open class WrappedPagination<T>(
    protected val original: Pagination<T>
) : Pagination<T>, Pagination.Smart<T> {

    /**
     * Empty when original is not Smart, leaving no state to save.
     */
    override val state: String
        get() = (original as? Pagination.Smart<T>)?.state ?: ""

    /**
     * Ignored unless original is Smart.
     */
    override fun restoreState(string: String) {
        (original as? Pagination.Smart<T>)?.restoreState(string)
    }

    override suspend fun next(): Result<List<T>> {
        return original.next()
    }
}
