/*
 * Shows a centred two-button dialog from a view binding, with settable title, text and decoration
 * icon. Construct it, chain the setters, then show it. Either button calls its optional callback
 * before dismissing. Outside taps and the back key close it as well, and neither of these paths
 * calls a callback.
 */
package com.calderex.parents.main.mid.screenoff.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.calderex.parents.databinding.PopupRationalGuardBinding
import razerdp.basepopup.BasePopupWindow

class RationalGuardPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Must be initialised before init runs, because init hands binding.root to the popup as its
     * content view.
     */
    private val binding = PopupRationalGuardBinding.inflate(LayoutInflater.from(context))

    private var onPrimaryClickListener: (() -> Unit)? = null
    private var onSecondaryClickListener: (() -> Unit)? = null

    init {
        contentView = binding.root
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setPopupGravity(Gravity.CENTER)

        // Handlers wired once here look up the callback fields on each click, so setting a
        // callback later needs no rewiring.
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnPrimary.setOnClickListener {
            // A null callback is simply skipped, and the dismiss below still runs.
            onPrimaryClickListener?.invoke()
            dismiss()
        }

        binding.btnSecondary.setOnClickListener {
            onSecondaryClickListener?.invoke()
            dismiss()
        }
    }

    /**
     * Overwrites the previous primary callback and returns this popup for chaining.
     */
    fun setOnPrimaryClickListener(listener: () -> Unit): RationalGuardPopup {
        onPrimaryClickListener = listener
        return this
    }

    fun setOnSecondaryClickListener(listener: () -> Unit): RationalGuardPopup {
        onSecondaryClickListener = listener
        return this
    }

    fun setTitle(title: String): RationalGuardPopup {
        binding.tvTitle.text = title
        return this
    }

    fun setContent(content: String): RationalGuardPopup {
        binding.tvContent.text = content
        return this
    }

    /**
     * Sets the image resource and then forces the icon visible.
     */
    fun setDecorationIcon(resId: Int): RationalGuardPopup {
        binding.ivDecoration.setImageResource(resId)
        binding.ivDecoration.visibility = android.view.View.VISIBLE
        return this
    }
}
