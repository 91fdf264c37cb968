/*
 * Renders a list of option strings in a RecyclerView, with one row shown as checked on a
 * highlighted background, and reports taps by position. The owner pushes the whole list and the
 * selected position through submitList, which replaces both and redraws every row. Each bind reads
 * those two fields and wires the row and its radio button to the same callback.
 */
package com.calderex.parents.main.mid.screenoff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calderex.parents.R
import com.calderex.parents.databinding.ItemScreenOffOptionBinding

/**
 * 息屏问答选项适配器：展示文字列表并高亮选中项
 */
class ScreenOffOptionAdapter(
    private val onOptionSelected: (Int) -> Unit
) : RecyclerView.Adapter<ScreenOffOptionAdapter.OptionViewHolder>() {

    private var options: List<String> = emptyList()
    /**
     * Null means no row is selected, so no position matches in onBindViewHolder and every row gets
     * the plain background.
     */
    private var selectedIndex: Int? = null

    // 提交并刷新选项列表
    fun submitList(newOptions: List<String>, selected: Int?) {
        options = newOptions
        selectedIndex = selected
        // Redraws all rows, because a new selection can change the highlight of both the old and
        // the new row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val binding = ItemScreenOffOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position], selectedIndex == position, position)
    }

    override fun getItemCount(): Int = options.size

    // 单个选项的ViewHolder
    inner class OptionViewHolder(
        private val binding: ItemScreenOffOptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String, isSelected: Boolean, position: Int) {
            binding.tvOptionText.text = text
            binding.rbOption.isChecked = isSelected
            if (isSelected) {
                binding.layoutRoot.setBackgroundResource(R.drawable.bg_option_selected)
            } else {
                binding.layoutRoot.setBackgroundResource(com.calderex.common_ui.R.drawable.light_gray_bg_12)
            }
            // The row and its radio button report the same position. The checked state is not
            // changed here: the highlight moves only when the caller calls submitList again with
            // the new selection.
            binding.root.setOnClickListener {
                onOptionSelected(position)
            }
            binding.rbOption.setOnClickListener {
                onOptionSelected(position)
            }
        }
    }

}
