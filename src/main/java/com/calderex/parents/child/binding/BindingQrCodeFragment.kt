/*
 * Shows a QR code for binding a device to a child and waits for the binding to complete. On each
 * resume it sets up the refresh tap and asks the activity-scoped view model for the child's
 * details. Once initialDevicesSize reports a value of zero or more, it requests a QR code and
 * starts device polling. Each QR code that arrives is drawn into the image view, and its expiry
 * time drives a countdown that shows the refresh layout when the countdown ends. A successful
 * binding logs an analytics event once, opens the success screen and finishes the host activity.
 */
package com.calderex.parents.child.binding

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.ToastUtils
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.parents.FamPApp
import com.calderex.parents.child.BindSuccessActivityV2
import com.calderex.parents.child.toQrBitmap
import com.calderex.parents.child.viewmodel.QrCodeViewModel
import com.calderex.parents.databinding.FragmentBindingQrCodeBinding
import com.umeng.analytics.MobclickAgent
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.HashMap

class BindingQrCodeFragment : Fragment() {
    /**
     * Set from the arguments in onCreate, and empty when the key is absent. If the arguments
     * bundle is null it is never assigned, and any later read throws.
     */
    private lateinit var childUUid: String
    private var _binding: FragmentBindingQrCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. The timer callbacks use _binding because
     * they can fire after the view is gone.
     */
    private val binding get() = _binding!!

    private val viewModel: QrCodeViewModel by activityViewModels()
    private val loadingHelper = LoadingHelper()

    private var expiredTime: ZonedDateTime? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Makes navigation happen once, even if bindingSuccess delivers true again, for example to a
     * new observer after the view is recreated.
     */
    private var goBindSuccess = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            childUUid = it.getString(ARG_CHILD_UUID) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBindingQrCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        init()
    }

    private fun setupObserver() {
        // Null codes are ignored, which leaves the previous image and countdown in place.
        viewModel.bindingQrCode.observe(viewLifecycleOwner) { qrcode ->
            qrcode?.let {
                binding.imgQr.setImageBitmap(
                    it.token.toQrBitmap()
                )
                displayExpiredTime(it.expiredAt)
            }
        }

        viewModel.errMsg.observe(viewLifecycleOwner) {
            if (it.isNotEmpty())
                ToastUtils.showLong(it)
        }

        viewModel.showLoading.observe(viewLifecycleOwner) { showLoading ->
            if (showLoading == true) {
                loadingHelper.showLoading(requireContext())
            } else {
                loadingHelper.hideLoading()
            }
        }

        viewModel.bindingSuccess.observe(viewLifecycleOwner) { bindingSuccess ->
            if (!goBindSuccess && bindingSuccess) {
                goBindSuccess = true
                MobclickAgent.onEventObject(
                    FamPApp.context,
                    "bind_device_success",
                    HashMap<String?, Any?>().apply {
                        this["bind_device"] = "bind_device"
                    })
                val intent = Intent(requireContext(), BindSuccessActivityV2::class.java)
                startActivity(intent.putExtra("childUId", childUUid))
                activity?.finish()
            }
        }

        // Negative values are skipped. Every emission of zero or more requests a fresh code and
        // starts polling again.
        viewModel.initialDevicesSize.observe(viewLifecycleOwner) {
            if (it >= 0) {
                viewModel.bindQrCode(childUUid)
                viewModel.startDevicePolling(childUUid)
            }
        }
    }

    /**
     * 显示过期时间
     */
    private fun displayExpiredTime(expiredAtString: String?) {
        try {
            // Converts the instant to the device zone. A null or malformed string throws and lands
            // in the catch, so any earlier countdown keeps running.
            expiredTime = ZonedDateTime.parse(expiredAtString).withZoneSameInstant(ZoneId.systemDefault())
            startCountDown()
        } catch (e: Exception) {
            ToastUtils.showLong("二维码过期时间格式错误")
        }
    }

    /**
     * 显示倒计时
     */
    private fun startCountDown() {
        // Only one timer may drive the refresh layout, so the previous one is cancelled first.
        countDownTimer?.cancel()
        expiredTime?.let { expiredAt ->
            val duration = Duration.between(ZonedDateTime.now(), expiredAt).toMillis()
            if (duration <= 0) {
                binding.layoutRefresh.visibility = View.VISIBLE
                // Returning here skips the start call below, so no timer runs for a code that has
                // already expired.
                return
            }

            countDownTimer = object : CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // CountDownTimer ticks right after start, so the refresh layout is hidden as
                    // soon as the countdown begins.
                    _binding?.layoutRefresh?.visibility = View.GONE
                }

                override fun onFinish() {
                    _binding?.layoutRefresh?.visibility = View.VISIBLE
                }
            }
        }
        countDownTimer?.start()
    }

    private fun init() {
        // Reassigned on every resume, and each assignment replaces the previous listener.
        binding.layoutRefresh.setOnClickListener {
            viewModel.bindQrCode(childUUid)
        }
        viewModel.getChildDetail(childUUid)
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            countDownTimer?.cancel()
            // Polling stops only when the fragment is destroyed, not when its view is, so it
            // continues while the view is torn down. Any exception here is swallowed.
            viewModel.stopDevicePolling()
        } catch (e: Exception) {
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(childUuid: String) =
            BindingQrCodeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CHILD_UUID, childUuid)
                }
            }
    }
}
