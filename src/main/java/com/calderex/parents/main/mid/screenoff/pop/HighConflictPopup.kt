/*
 * Shows a centred dialog with a title, body text, an optional decoration icon and two buttons, all
 * built from a view binding. Callers construct it, chain the setters and then show it. Each button
 * runs its stored callback, if one is set, and then dismisses. Touching outside or pressing back
 * also closes it, without running either callback.
 */
package com.calderex.parents.main.mid.screenoff.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.calderex.parents.databinding.PopupHighConflictBinding
import razerdp.basepopup.BasePopupWindow

class HighConflictPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Inflated without a parent, and declared above init so it already exists when init sets it as
     * the content view.
     */
    private val binding = PopupHighConflictBinding.inflate(LayoutInflater.from(context))

    private var onPrimaryClickListener: (() -> Unit)? = null
    private var onSecondaryClickListener: (() -> Unit)? = null

    init {
        contentView = binding.root
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setPopupGravity(Gravity.CENTER)

        // The click handlers read the callback fields only at click time, so callbacks set after
        // construction still take effect.
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnPrimary.setOnClickListener {
            onPrimaryClickListener?.invoke()
            // A missing callback is skipped, but the popup still closes.
            dismiss()
        }

        binding.btnSecondary.setOnClickListener {
            onSecondaryClickListener?.invoke()
            dismiss()
        }
    }

    /**
     * Replaces any earlier callback and returns this popup so calls can be chained.
     */
    fun setOnPrimaryClickListener(listener: () -> Unit): HighConflictPopup {
        onPrimaryClickListener = listener
        return this
    }

    fun setOnSecondaryClickListener(listener: () -> Unit): HighConflictPopup {
        onSecondaryClickListener = listener
        return this
    }

    fun setTitle(title: String): HighConflictPopup {
        binding.tvTitle.text = title
        return this
    }

    fun setContent(content: String): HighConflictPopup {
        binding.tvContent.text = content
        return this
    }

    /**
     * Loads the drawable and switches the icon to visible.
     */
    fun setDecorationIcon(resId: Int): HighConflictPopup {
        binding.ivDecoration.setImageResource(resId)
        binding.ivDecoration.visibility = android.view.View.VISIBLE
        return this
    }
}
