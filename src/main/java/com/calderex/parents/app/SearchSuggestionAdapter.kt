/*
 * Shows suggestion strings as rows in a RecyclerView and passes the tapped string to
 * onSuggestionClick. Each holder receives the callbacks when it is created, so bind only sets the
 * text and the listener. ListAdapter diffs each submitted list by string equality, so only added
 * or removed strings are animated.
 */
package com.calderex.parents.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calderex.parents.R

class SearchSuggestionAdapter(
    private val onSuggestionClick: (String) -> Unit,
    private val onSuggestionFill: (String) -> Unit
) : ListAdapter<String, SearchSuggestionAdapter.SuggestionViewHolder>(DiffCallback()) {

    class SuggestionViewHolder(
        itemView: View,
        private val onSuggestionClick: (String) -> Unit,
        private val onSuggestionFill: (String) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvSuggestion: TextView = itemView.findViewById(R.id.tv_suggestion)

        fun bind(suggestion: String) {
            tvSuggestion.text = suggestion

            // The listener is set again on every bind because holders are recycled, and the
            // closure captures this suggestion rather than a position.
            itemView.setOnClickListener {
                onSuggestionClick(suggestion)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_suggestion, parent, false)
        return SuggestionViewHolder(view, onSuggestionClick, onSuggestionFill)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private class DiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * A suggestion has no id apart from its text, so both checks are plain equality; an edited
         * string shows up as one removal and one insertion.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
