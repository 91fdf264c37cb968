/*
 * Shows the VIP purchase plans as a horizontal list and keeps the highlighted card in step with a
 * selection held in the activity-scoped VipCenterViewModel. onViewCreated builds the adapter
 * before it starts observing, because both observers write into the adapter. Each plan list from
 * pkgModels replaces the adapter's data. When nothing is chosen yet, the selection is seeded with
 * the first plan whose type is "yearly". A tap writes the tapped plan into selectedPkg, and the
 * selectedPkg observer pushes it back into the adapter and redraws.
 */
package com.calderex.parents.vip

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.model.PayPkgModel
import com.calderex.parents.R
import com.calderex.parents.databinding.FragmentPlansBinding
import com.calderex.parents.databinding.ItemPlanBinding

class PlansFragment : Fragment() {

    /**
     * Scoped to the host activity, so the plan list and the selection are shared across that
     * activity and survive this fragment's view being recreated.
     */
    private val viewModel: VipCenterViewModel by activityViewModels()
    private var _binding: FragmentPlansBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: PlanAdapter
    private var selectedPlan: PayPkgModel? = null
    private var onPlanSelectedListener: ((PayPkgModel) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlansBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop delivering before onDestroyView
     * clears the binding.
     */
    private fun observeViewModel() {
        viewModel.pkgModels.observe(viewLifecycleOwner) {
            // Empty emissions are skipped, so the list keeps whatever plans it showed last.
            if (it.isNotEmpty()) {
                updatePlans(it)
            }
        }
        viewModel.selectedPkg.observe(viewLifecycleOwner) {
            // A null selection leaves the previous highlight in place; a full rebind is used
            // because both the old card and the new card change background.
            it?.let {
                adapter.selectedPlan = it
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun updatePlans(newPlans: List<PayPkgModel>) {
        // Seeds a selection only when none exists, so a choice the user made, or one kept by the
        // view model across view recreation, is left alone. If no plan has type "yearly" this
        // stores null, and seeding is tried again on the next emission.
        if (viewModel.selectedPkg.value == null) {
            viewModel.selectedPkg.value = newPlans.firstOrNull { it.type == "yearly" }
        }
        adapter.plans = newPlans
        adapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        // Starts empty with no selection; the click only updates the view model, and the
        // selectedPkg observer then repaints the highlight.
        adapter = PlanAdapter(emptyList(), null) { plan ->
            viewModel.selectedPkg.value = plan
        }
        binding.recyclerViewPlans.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = this@PlansFragment.adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the fragment instance can outlive its view.
        _binding = null
    }

    /**
     * Plans and selection are public mutable fields, so whoever changes them must call
     * notifyDataSetChanged afterwards.
     */
    class PlanAdapter(
        var plans: List<PayPkgModel>,
        var selectedPlan: PayPkgModel?,
        private val onPlanClick: (PayPkgModel) -> Unit
    ) : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
            val binding = ItemPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PlanViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            // A card counts as selected when its id matches the selected plan's id, so a fresh
            // list with equal ids keeps the highlight; with no selection nothing is highlighted.
            holder.bind(plans[position], selectedPlan != null && plans[position].id == selectedPlan!!.id)
        }

        override fun getItemCount() = plans.size

        inner class PlanViewHolder(private val binding: ItemPlanBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(pkg: PayPkgModel, isSelected: Boolean) {
                binding.duration.text = pkg.name
                // When both prices are equal, for example both 30, only "¥30" is shown. The
                // original price becomes INVISIBLE so it keeps its space and the cards stay
                // aligned, while the prefix is GONE.
                if (pkg.showDiscountPrice == pkg.showOriginalPrice) {
                    binding.originalPrice.visibility = View.INVISIBLE
                    binding.tvCurrentPricePrefix.visibility = View.GONE
                    binding.currentPrice.text = TextUtils.formatPriceSymbol(
                        binding.root.context,
                        "¥${pkg.showDiscountPrice}"
                    )
                } else {
                    binding.originalPrice.text = TextUtils.formatPriceSymbol(
                        binding.root.context,
                        "¥${pkg.showOriginalPrice}"
                    )
                    // OR-ing adds the strikethrough without clearing any other paint flags.
                    binding.originalPrice.paintFlags =
                        binding.originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    binding.originalPrice.visibility = View.VISIBLE
                    binding.tvCurrentPricePrefix.visibility = View.VISIBLE
                    binding.tvCurrentPricePrefix.text = pkg.showDiscountPrefix
                    binding.currentPrice.text = TextUtils.formatPriceSymbol(
                        binding.root.context,
                        "¥${pkg.showDiscountPrice}"
                    )
                }
                // An empty discount string hides the tag but keeps its space in the layout.
                if (pkg.showDiscountStr.isEmpty()) {
                    binding.monthlyDiscountTag.visibility = View.INVISIBLE
                } else {
                    binding.monthlyDiscountTag.visibility = View.VISIBLE
                    binding.monthlyDiscountTag.text = pkg.showDiscountStr
                }
                // The description may contain any of several currency symbols, each shrunk to
                // 10dp, which is smaller than the 11dp default used for the prices.
                binding.price.text = TextUtils.formatPriceSymbols(binding.root.context,
                    pkg.description,
                    10f)
                if (isSelected) {
                    binding.planCard.setBackgroundResource(R.drawable.gold_member_card_bg)
                } else {
                    binding.planCard.setBackgroundResource(R.drawable.member_plan_card_bg)
                }
                // The listener is set again on every bind, so a recycled holder reports the plan
                // it now shows.
                binding.root.setOnClickListener {
                    onPlanClick(pkg)
                }
            }
        }
    }

    companion object {
        const val TAG = "PlansFragment"
    }
}
