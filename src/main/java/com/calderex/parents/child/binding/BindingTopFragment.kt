/*
 * Shows a two-step header for binding and installing, and highlights the current step in orange
 * with the other step in grey. It is driven by the isInstall LiveData on QrCodeViewModel. That
 * view model is scoped to the activity, so any screen in the same activity that changes isInstall
 * repaints this header.
 */
package com.calderex.parents.child.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calderex.parents.R
import com.calderex.parents.child.viewmodel.QrCodeViewModel
import com.calderex.parents.databinding.FragmentBindingTopBinding

class BindingTopFragment : Fragment() {

    private var _binding: FragmentBindingTopBinding? = null
    /**
     * Throws if it is read while _binding is null, so it is only safe to use from onCreateView
     * onward.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels gives the instance owned by the host activity, not a per-fragment copy,
     * so this fragment sees the same isInstall value as its sibling screens.
     */
    private val viewModel: QrCodeViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBindingTopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed,
        // and the current value is delivered again when the view restarts.
        viewModel.isInstall.observe(viewLifecycleOwner) {
            // When true, the install image and label are highlighted and the bind step is greyed.
            // When false, the two steps swap.
            if (it) {
                binding.imgBind.setImageResource(R.drawable.bg_step_binding_unselect)
                binding.imgInstall.setImageResource(R.drawable.bg_step_binding)
                binding.tvInstall.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_500))
                binding.tvBind.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_200))
            } else {
                binding.imgBind.setImageResource(R.drawable.bg_step_binding)
                binding.imgInstall.setImageResource(R.drawable.bg_step_binding_unselect)
                binding.tvInstall.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_200))
                binding.tvBind.setTextColor(ContextCompat.getColor(requireContext(), R.color.orange_500))
            }
        }

    }
}
