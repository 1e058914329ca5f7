/*
 * Callback that opens the detail view for one photo, identified by an index and path pair.
 */
package com.privovio.community.model.photo

interface IPhotoView {
    fun clickToDetail(data: Pair<Int, String>)
}
