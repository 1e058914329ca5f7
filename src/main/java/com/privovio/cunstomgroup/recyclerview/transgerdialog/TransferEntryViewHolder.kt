/*
 * Binds one TransferEntryChoose to a row: the group name, the background color, and a switch whose
 * drawable follows its checked, disabled and enabled states. A selectable entry gets an active
 * switch wired to the adapter's listener. Any other entry gets a disabled switch and a visible
 * info text. onBind clears listeners first, then sets state, then attaches listeners again, so
 * setting isChecked from data never reports back to the adapter.
 */
package com.privovio.cunstomgroup.recyclerview.transgerdialog

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferCellStyle
import com.privovio.integration.databinding.LayoutTransferStockChooseHolderBinding

class TransferEntryViewHolder(
    private val binding: LayoutTransferStockChooseHolderBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBind(
        position: Int,
        data: TransferEntryChoose,
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener,
        cellStyle: TransferCellStyle
    ) {

        val itemViewContent = itemView

        // clear the listener
        itemViewContent.setOnClickListener(null)
        // Detaching matters because a recycled row still holds the listener for its previous
        // position, and the isChecked assignments below would otherwise fire it.
        binding.chooseCheckSwitch.setOnCheckedChangeListener(null)

        // set UI
        itemViewContent.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                cellStyle.backgroundColor
            )
        )
        binding.customgroupNameTextView.text = data.groupName

        setSwitchBackground(data, cellStyle)

        // apply the style and listener by the data state
        if (data.canSelect) {
            binding.chooseCheckSwitch.isEnabled = true
            binding.chooseCheckSwitch.isChecked = data.isSelected



            // Switch changed listener
            binding.chooseCheckSwitch.setOnCheckedChangeListener(onCheckedChangeListener)



            // the whole item click toggles the switch
            itemViewContent.setOnClickListener {
                // Setting isChecked fires the switch's listener when the state changes, so a tap
                // on the row goes through the same adapter logic as a direct switch toggle.
                val newCheckedStatus = !binding.chooseCheckSwitch.isChecked
                binding.chooseCheckSwitch.isChecked = newCheckedStatus
            }

            binding.customgroupNameTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    cellStyle.groupNameTextColor
                )
            )
            binding.infoTextView.visibility = View.GONE
        } else {
            // 設定無法處理點擊事件的狀況
            binding.chooseCheckSwitch.isEnabled = false
            // A disabled entry is always shown unchecked, whatever data.isSelected says, so the
            // disabled icon from setSwitchBackground applies.
            binding.chooseCheckSwitch.isChecked = false

            val onClickedTextColor = ContextCompat.getColor(
                itemView.context,
                cellStyle.notAbleToSelectInfoTextColor
            )

            binding.customgroupNameTextView.setTextColor(onClickedTextColor)

            binding.infoTextView.apply {
                // isFrom true picks fromGroupInfoText and false picks hasInGroupInfoText; both are
                // string resource IDs taken from cellStyle.
                text = context.getString(if (data.isFrom) {
                    cellStyle.fromGroupInfoText
                } else {
                    cellStyle.hasInGroupInfoText
                })
                setTextColor(onClickedTextColor)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a new StateListDrawable for the switch on every bind. The first matching state wins.
     * A checked switch shows choosingIcon. An unchecked disabled switch shows fromIcon when isFrom
     * is true, or hasInGroupIcon otherwise. An unchecked enabled switch shows unChooseIcon.
     */
    private fun setSwitchBackground(data: TransferEntryChoose, cellStyle: TransferCellStyle) {
        val unableDrawable = if (data.isFrom) {
            ContextCompat.getDrawable(itemView.context, cellStyle.fromIcon)
        } else {
            ContextCompat.getDrawable(itemView.context, cellStyle.hasInGroupIcon)
        }
        val activeDrawable =
            ContextCompat.getDrawable(itemView.context, cellStyle.choosingIcon)
        val enableDrawable =
            ContextCompat.getDrawable(itemView.context, cellStyle.unChooseIcon)

        val stateListDrawable = StateListDrawable()

        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_checked),
            activeDrawable
        )
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            unableDrawable
        )
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_enabled),
            enableDrawable
        )

        binding.chooseCheckSwitch.background = stateListDrawable
    }
}
