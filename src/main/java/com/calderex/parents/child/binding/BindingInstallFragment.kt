/*
 * Shows a child-binding QR code and watches the activity-shared view model until a device bind
 * succeeds. On each resume, init wires the click handlers and asks the view model for the child's
 * detail. A non-negative initialDevicesSize triggers a QR request and device polling. Each emitted
 * code is drawn as a bitmap, and its expiry drives a countdown that reveals a refresh layout,
 * while a true bindingSuccess opens the success screen once and finishes the activity.
 */
package com.calderex.parents.child.binding

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ToastUtils
import com.calderex.common_ui.onClick
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.parents.FamPApp
import com.calderex.parents.WechatHelper
import com.calderex.parents.child.BindSuccessActivityV2
import com.calderex.parents.child.QrCodeActivity
import com.calderex.parents.child.toQrBitmap
import com.calderex.parents.child.viewmodel.QrCodeViewModel
import com.calderex.parents.databinding.FragmentBindingInstallBinding
import com.umeng.analytics.MobclickAgent
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.HashMap

class BindingInstallFragment : Fragment() {

    /**
     * Backing field for the view binding; it is nulled in onDestroyView so the views are not held
     * after the view is gone.
     */
    private var _binding: FragmentBindingInstallBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Set only from the arguments in onCreate; every view-model request uses it, and it is passed
     * to the next screens as "childUId".
     */
    private lateinit var childUUid: String
    /**
     * Scoped to the host activity, so the QR code, polling and bind state are shared with it and
     * outlive this fragment's view.
     */
    private val viewModel: QrCodeViewModel by activityViewModels()
    private val loadingHelper = LoadingHelper()
    private var countDownTimer: CountDownTimer? = null
    private var expiredTime: ZonedDateTime? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            childUUid = it.getString(ARG_CHILD_UUID).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBindingInstallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObserver()
    }

    override fun onResume() {
        super.onResume()
        // init runs on every resume, so the listeners are reset and the child detail is fetched
        // again each time the fragment returns to the foreground.
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        _binding = null
    }

    private fun setupObserver() {
        viewModel.bindingQrCode.observe(viewLifecycleOwner) {
            it?.let {
                binding.imgQr.setImageBitmap(it.token.toQrBitmap())
                // Each new code restarts the countdown from its own expiry.
                displayExpiredTime(it.expiredAt)
            }
        }
        viewModel.errMsg.observe(viewLifecycleOwner){
            if (it.isNotEmpty()) {
                ToastUtils.showLong(it)
            }
        }

        viewModel.showLoading.observe(viewLifecycleOwner){
            if (it == true) {
                loadingHelper.showLoading(requireContext())
            } else {
                loadingHelper.hideLoading()
            }
        }

        viewModel.bindingSuccess.observe(viewLifecycleOwner){
            // Guards against a later delivery of true launching the success screen a second time.
            if (!goBindSuccess && it) {
                goBindSuccess = true
                val s: MutableMap<String, Any> = HashMap()
                s["bind_device"] = "bind_device"
                MobclickAgent.onEventObject(FamPApp.context, "bind_device_success", s)
                val intent = Intent(requireContext(),BindSuccessActivityV2::class.java)
                startActivity(intent.putExtra("childUId",childUUid))
                activity?.finish()
            }
        }

        viewModel.initialDevicesSize.observe(viewLifecycleOwner){
            // Negative values are ignored. Any count from 0 upward requests a code first and then
            // starts polling for the bound device.
            if (it >=0) {
                viewModel.bindQrCode(childUUid)
                viewModel.startDevicePolling(childUUid)
            }
        }
    }

    /**
     * Kept on the fragment, not the view, so the guard holds when the view is recreated.
     */
    private var goBindSuccess = false

    private fun displayExpiredTime(expiredAt: String) {
        try {
            // The offset timestamp is moved to the local zone at the same instant. Unparsable text
            // throws, so only a toast is shown and no countdown starts.
            expiredTime = ZonedDateTime.parse(expiredAt).withZoneSameInstant(ZoneId.systemDefault())
            startCountDown()
        } catch (e: Exception) {
            ToastUtils.showLong("二维码过期时间格式错误")
        }
    }

    private fun startCountDown() {
        // Cancels the previous code's timer so that only the latest code is counted down.
        countDownTimer?.cancel()
        // The local copy lets the null check smart-cast the mutable property.
        val expiredTime = expiredTime
        if (expiredTime != null) {
            val duration = Duration.between(
                ZonedDateTime.now(),
                expiredTime
            )
            val millis = duration.toMillis()
            // For a code that has already expired, refresh is shown at once and no timer is
            // created.
            if (millis <= 0) {
                binding.layoutRefresh.visibility = View.VISIBLE
                return
            }
            // Example: an expiry 90 s ahead gives millis 90000. Ticks each second keep refresh
            // hidden, and onFinish shows it after about 90 s.
            countDownTimer = object : CountDownTimer(millis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.layoutRefresh.visibility = View.GONE
                }

                override fun onFinish() {
                    binding.layoutRefresh.visibility = View.VISIBLE
                }
            }
        }
        countDownTimer?.start()
    }

    private fun init() {
        // Only requests a new code; the bindingQrCode observer then redraws it and restarts the
        // countdown.
        binding.layoutRefresh.setOnClickListener {
            viewModel.bindQrCode(childUUid)
        }

        binding.nextBtn.onClick {
            val intent =  Intent(requireContext(),QrCodeActivity::class.java).putExtra("install", false)
            startActivity(intent.putExtra("childUId",childUUid))

        }
        // Assigning flags replaces any other paint flags with the underline flag alone.
        binding.tvSkipBind.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvSkipBind.paint.isAntiAlias = true // 抗锯齿效果
        // The skip is handled only when the host is a QrCodeActivity; otherwise the tap does
        // nothing.
        binding.tvSkipBind.onClick {
            (activity as? QrCodeActivity)?.onSkipBindingClick()
        }
        initCustomerService()

        viewModel.getChildDetail(childUUid)
    }

    private fun initCustomerService() {
        binding.tvContactSupport.text = WechatHelper.wechatCustomerServiceSpan(requireContext())
        binding.tvContactSupport.setOnClickListener {
            WechatHelper.gotoWechat(requireContext())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            countDownTimer?.cancel()
            // Polling stops here rather than in onDestroyView, so it continues while only the view
            // is torn down; exceptions from either call are swallowed.
            viewModel.stopDevicePolling()
        }catch (e:Exception){

        }
    }

    companion object {
        val BASE_DOWNLOAD_URL = "https://www.download-host.example/"

        /**
         * Stores the child id under ARG_CHILD_UUID for onCreate to read.
         */
        @JvmStatic
        fun newInstance(childUuid: String) =
            BindingInstallFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CHILD_UUID, childUuid)
                }
            }
    }

}
