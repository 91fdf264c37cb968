/*
 * Presents a centred tip dialog built from a view binding, with a title, content, an optional icon
 * and two buttons. Callers chain the setters before showing it. Pressing a button invokes that
 * button's callback, if present, then dismisses. Tapping outside or pressing back dismisses
 * without invoking anything.
 */
package com.calderex.parents.main.mid.screenoff.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.calderex.parents.databinding.PopupWarmTipBinding
import razerdp.basepopup.BasePopupWindow

class WarmTipPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Inflated before init runs, so init can install binding.root as the popup's content.
     */
    private val binding = PopupWarmTipBinding.inflate(LayoutInflater.from(context))

    private var onPrimaryClickListener: (() -> Unit)? = null
    private var onSecondaryClickListener: (() -> Unit)? = null

    init {
        contentView = binding.root
        setOutSideDismiss(true)
        setBackPressEnable(true)
        setPopupGravity(Gravity.CENTER)

        // The listeners read the callback fields at click time, so callbacks given after
        // construction are still used.
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnPrimary.setOnClickListener {
            // Does nothing if no callback is set, but the dismiss below still closes the popup.
            onPrimaryClickListener?.invoke()
            dismiss()
        }

        binding.btnSecondary.setOnClickListener {
            onSecondaryClickListener?.invoke()
            dismiss()
        }
    }

    /**
     * Replaces any prior callback and returns this popup so calls can be chained.
     */
    fun setOnPrimaryClickListener(listener: () -> Unit): WarmTipPopup {
        onPrimaryClickListener = listener
        return this
    }

    fun setOnSecondaryClickListener(listener: () -> Unit): WarmTipPopup {
        onSecondaryClickListener = listener
        return this
    }

    fun setTitle(title: String): WarmTipPopup {
        binding.tvTitle.text = title
        return this
    }

    fun setContent(content: String): WarmTipPopup {
        binding.tvContent.text = content
        return this
    }

    /**
     * Loads the resource into the icon and makes it visible.
     */
    fun setDecorationIcon(resId: Int): WarmTipPopup {
        binding.ivDecoration.setImageResource(resId)
        binding.ivDecoration.visibility = android.view.View.VISIBLE
        return this
    }
}
