/*
 * Lists transfer target entries, each with a switch, and lets the user pick one at a time. It does
 * this by changing isSelected on the entries of the passed-in list, which is where callers read
 * the result. onBindViewHolder gives each holder a TransferSwitchListener tied to its position.
 * When a selectable entry is switched, that listener records it, then clears and rebinds the entry
 * recorded before it.
 */
package com.privovio.cunstomgroup.recyclerview.transgerdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.privovio.cunstomgroup.stylesetting.transferdialog.TransferCellStyle
import com.privovio.integration.databinding.LayoutTransferStockChooseHolderBinding

class TransferEntryAdapter(
    val selectedList: List<TransferEntryChoose>,
    private val cellStyle: TransferCellStyle
) : RecyclerView.Adapter<TransferEntryViewHolder>() {

    /**
     * Index of the last entry switched through a listener. -1 means none has been switched yet,
     * which skips clearing an older selection.
     */
    private var nowSelectedPosition = -1

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TransferEntryViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding =
            LayoutTransferStockChooseHolderBinding.inflate(inflater, parent, false)

        return TransferEntryViewHolder(binding)
    }

    override fun getItemCount(): Int = selectedList.size

    override fun onBindViewHolder(holder: TransferEntryViewHolder, position: Int) {
        holder.onBind(
            position,
            selectedList[position],
            TransferSwitchListener(position),
            cellStyle
        )
    }

    /**
     * Example: checking entry 5 after entry 2 sets entry 5's isSelected, stores 5, sets entry 2's
     * isSelected to false and calls notifyItemChanged(2), so the switch on row 2 is drawn off
     * again.
     */
    inner class TransferSwitchListener(private val position: Int) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {

            val beforePosition = nowSelectedPosition

            val tempSelected = selectedList[position]
            if (tempSelected.canSelect) {
                // 更新新的選取
                tempSelected.isSelected = isChecked
                nowSelectedPosition = position

                // 檢查是否要異動舊的狀態
                // 有可能為單選/單選解除 已選擇的狀態; 有可能為 查詢清單之前的狀態
                if (beforePosition != -1) {
                    // Switching the entry that is already recorded only updates its own flag.
                    if (beforePosition != position) {
                        // 取得之前的選擇項目的 狀態物件
                        val beforeSelected = selectedList[beforePosition]

                        if (beforeSelected.canSelect) {
                            // 取消之前的選擇狀態
                            beforeSelected.isSelected = false
                            // 更新之前的選擇項目
                            notifyItemChanged(beforePosition)
                        }
                    }
                }
            }
        }
    }
}
