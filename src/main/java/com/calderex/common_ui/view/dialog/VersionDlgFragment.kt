/*
 * Shows an app-update dialog whose version name, change text, force flag and download link travel
 * in the fragment's arguments Bundle, filled by newInstance. The view is inflated through view
 * binding in onCreateView and populated in onViewCreated. The binding is cleared in onDestroyView,
 * so binding may only be read between those two callbacks. A forced update hides the dismiss
 * button, and the upgrade button hands the link to whatever activity handles ACTION_VIEW.
 */
package com.calderex.common_ui.view.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.blankj.utilcode.util.ToastUtils
import com.calderex.common_ui.R
import com.calderex.common_ui.databinding.FragmentVersionDlgBinding

class VersionDlgFragment : DialogFragment(){

    private var _binding: FragmentVersionDlgBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG = "VersionDlgFragment"

        private const val ARG_VERSION = "version_name"
        private const val ARG_UPDATE_CONTENT = "update_content"
        private const val ARG_FORCE_UPDATE = "force_update"
        private const val ARG_NEW_VERSION_URL = "new_version_url"

        /**
         * Values go into arguments rather than fields so they are still there when the framework
         * recreates the fragment.
         */
        fun newInstance(version: String, updateContent: String, isForceUpdate: Boolean, newVersionUrl: String): VersionDlgFragment {
            return VersionDlgFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VERSION, version)
                    putString(ARG_UPDATE_CONTENT, updateContent)
                    putBoolean(ARG_FORCE_UPDATE, isForceUpdate)
                    putString(ARG_NEW_VERSION_URL, newVersionUrl)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVersionDlgBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs on the freshly created dialog, before the fragment's view becomes its content,
        // which requestWindowFeature requires.
        val dialog = super.onCreateDialog(savedInstanceState)
        // 去除默认的 DialogFragment 标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 去除默认背景
        dialog.window?.setBackgroundDrawableResource(R.color.trans)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // 从参数中获取数据
        val version = arguments?.getString(ARG_VERSION) ?: ""
        val updateContent = arguments?.getString(ARG_UPDATE_CONTENT) ?: ""
        val isForceUpdate = arguments?.getBoolean(ARG_FORCE_UPDATE, false) ?: false
        val newVersionUrl = arguments?.getString(ARG_NEW_VERSION_URL) ?: ""

        // With isForceUpdate true, the upgrade button is the only button left in the layout.
        if (isForceUpdate) {
            binding.btDismiss.visibility = View.GONE
        }else{
            binding.btDismiss.visibility = View.VISIBLE
        }

        binding.tvVersionName.text = version
        binding.tvUpgradeContent.text = updateContent

        // 设置按钮点击事件
        binding.btDismiss.setOnClickListener {
            dismiss()
        }

        binding.btUpgrade.setOnClickListener {
            gotoUpdate(newVersionUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun gotoUpdate(newVersionUrl: String) {
        // An empty link returns silently, so tapping upgrade does nothing and the dialog stays
        // open.
        if(newVersionUrl.isEmpty()){
            return
        }
        // Uri.parse does no validation; a link that no installed app can open makes startActivity
        // throw, which is caught here and reported with a short toast.
        try {
            // 打开下载页面
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(newVersionUrl)))
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("无法打开下载链接")
        }
    }
}
