/*
 * Shows the parent's "Me" screen: it inflates a view binding, observes MeViewModel's LiveData and
 * hands menu building and activity launches to MeUIController. Data comes in through
 * viewModel.refreshUserInfo and lands in meData. That observer updates the phone and VIP card and,
 * once real data arrives, may show a one-time VIP renewal popup. Two LiveEventBus keys and
 * onResume ask for more refreshes, but onResume only does so after the first meData emission
 * clears isFirstLoad. The binding is only usable between onCreateView and onDestroyView.
 */
package com.calderex.parents.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.toLogin
import com.calderex.common_ui.BaseFragment
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.core.FamLog
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.Constants
import com.calderex.parents.ParentNetworkHelper
import com.calderex.parents.R
import com.calderex.parents.databinding.FragmentMeBinding
import com.calderex.parents.main.me.MeUIController
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.viewmodel.MeViewModel
import com.calderex.parents.vip.VipCenterActivity
import com.calderex.parents.vip.VipTimeUtils
import kotlinx.coroutines.launch

class MeFragment : BaseFragment() {
    private var _binding: FragmentMeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView nulls _binding, so any callback
     * touching it must run while the view exists.
     */
    private val binding get() = _binding!!

    private var uiController: MeUIController? = null

    private val viewModel by viewModels<MeViewModel>()

    private var userAvatar: ImageView? = null

    /**
     * Any meData emission clears this, placeholder data included, so onResume skips its refresh
     * until the first load from onViewCreated has produced a value.
     */
    private var isFirstLoad = true

    private val loadingHelper = LoadingHelper()
    companion object {
        @JvmStatic
        fun newInstance() = MeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        setupObserver()
        setupClickListeners()
        setupMenu()

        // Only this first refresh passes true; what the flag changes is decided inside
        // MeViewModel.
        viewModel.refreshUserInfo(true)

        // Observed with the view lifecycle as owner, so the subscription is tied to the current
        // view instance.
        LiveEventBus.get<Any>("child_info_updated").observe(viewLifecycleOwner) {
            // Runs on the fragment's lifecycleScope rather than the view's, with exHandler from
            // BaseFragment handling failures.
            lifecycleScope.launch(exHandler) {
                viewModel.refreshUserInfo()
            }
        }

        LiveEventBus.get<Any>("check_window").observe(viewLifecycleOwner) {
            lifecycleScope.launch(exHandler) {
                viewModel.refreshUserInfo()
            }
        }
    }

    private fun setupMenu(){
        // The controller keeps this binding and context, so it is rebuilt each time the view is
        // created; the lambda lets it start activities through this fragment.
        uiController = MeUIController(binding, requireContext(),{
            startActivity(it)
        })
        uiController?.setupMenu()
    }

    private fun setupObserver() {
        viewModel.meData.observe(viewLifecycleOwner) { data ->
            updateMeData(data)
            FamLog.e("execute onViewCreated:", " ${data.userName}, ${data.userRole}, ${data.userPhone}")
            isFirstLoad = false
            // defaultData marks placeholder values, so the popup check and VIP card text wait for
            // loaded data. For example, vipEndTimeStamp 0 shows "去开通", and any other value shows
            // "去续费".
            if(!data.defaultData){
                checkWindow()
                binding.vipCardBtn.setText(if (data.vipEndTimeStamp == 0L) "去开通" else "去续费")
                binding.vipInfo.initTime(data.vipEndTimeStamp,data.isVipAutoMonth)
            }
        }
        viewModel.errorMsg.observe(viewLifecycleOwner){
            if(it.isNotEmpty()){
                requireContext().famToast(it)
                // Clearing the message after the toast stops the same text from showing again when
                // the observer re-attaches after the view is recreated.
                viewModel.hideErrorMsg()
            }
        }
        viewModel.isTokenInvalid.observe(viewLifecycleOwner){
            if (it) {
                ParentNetworkHelper.clearAndRefreshApp(requireContext())
            }
        }

        viewModel.showLoading.observe(viewLifecycleOwner){
            if(it){
                loadingHelper.showLoading(requireContext())
            }else{
                loadingHelper.hideLoading()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initViews(view: View) {
        userAvatar = view.findViewById(R.id.user_avatar)
    }

    private fun goEditParent(){
        // Only acts when no parent uuid is stored, by sending the user to login; with a uuid set,
        // tapping the name or edit button does nothing.
        if(FamAppInfo.parentUuid.isEmpty()){
            requireContext().toLogin()
        }
    }
    private fun setupClickListeners() {
        binding.userName.setOnClickListener {
            goEditParent()
        }

        binding.editButton.setOnClickListener {
            goEditParent()
        }

        binding.vipCard.clickWithTrigger {
            startActivity(Intent(requireContext(), VipCenterActivity::class.java))
        }
    }

    private fun updateMeData(meData: MeViewModel.MeData) {
        binding.userPhone.isVisible = meData.isLoggedIn
        binding.vipCard.isVisible = meData.isLoggedIn
        binding.userPhone.text = meData.userPhone
    }

    // Shows the renewal popup once when a non-auto-renewing VIP is about to expire
    private fun checkWindow(){
        FamLog.e("MeFragment","VIP ${Constants.showedVipRemind}${Constants.newUserGuideShown}${VipTimeUtils.getVipStatus(FamAppInfo.vipEndTimeStamp)}")
        lifecycleScope.launch {
            // showedVipRemind is set before the expiry check, so later calls skip the popup even
            // when this first check found the VIP was not expiring soon.
            if (!FamAppInfo.isNewUser && !Constants.showedVipRemind  && !Constants.newUserGuideShown) {
                Constants.showedVipRemind = true
                val vipEndTimeStamp = FamAppInfo.vipEndTimeStamp
                if(VipTimeUtils.getVipStatus(vipEndTimeStamp)
                        == VipTimeUtils.VipStatus.EXPIRING_SOON
                ){
                    if (!FamAppInfo.vipAutoMonth){
                        val remainingDays = VipTimeUtils.getRemainingDays(vipEndTimeStamp)
                        FamLog.e("MeFragment","VIP 即将到期，剩余天数: ${remainingDays}、、、${vipEndTimeStamp}")
                        // context?.run skips the popup if the fragment has detached by the time
                        // the coroutine runs.
                        context?.run {
                            VipBuyPopWindow2(this, remainingDays.toString()).showPopupWindow()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after creation this is skipped, which avoids repeating the refresh
        // from onViewCreated; later resumes also re-run the controller's push notification setup.
        if (!isFirstLoad) {
            viewModel.refreshUserInfo()
            uiController?.setupPushNotification()
        }
    }

}
