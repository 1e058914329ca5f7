/*
 * Edit tabs for deleting, changing volume or changing price, each holding a label string resource
 * and a private log name.
 */
package com.privovio.publicfeature.order.feature.delegate.edit

import com.privovio.publicfeature.order.R

enum class EditTab(val textId: Int, private val logTabName: String) {
    Delete(R.string.order_delete_delegate, "Delete"),
    Volume(R.string.pocket_minus_volume, "ModifyVolume"),
    Price(R.string.pocket_change_price, "ModifyPrice")
}
