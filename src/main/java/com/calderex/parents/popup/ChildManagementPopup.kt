/*
 * Shows a popup at the bottom of the screen that lists the parent's children and closes on an
 * outside touch; the list comes from famApi.listChildren, run on the owner's lifecycle scope. Each
 * load marks one child as selected, using selectedChildUuid if it matches and otherwise the first
 * child. It then refills the shared childrenList and attaches a fresh ChildPopupAdapter. A
 * child_info_updated event on LiveEventBus, observed with the lifecycle owner, starts another
 * load. Tapping a row posts ChangeChildAction and dismisses the popup; the add and manage buttons
 * open their activities and dismiss it.
 */
package com.calderex.parents.popup

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.view.pop.BaseFitPopupWindow
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.ChildModel
import com.calderex.data.network.NetworkModule
import com.calderex.parents.ChildManagementActivity
import com.calderex.parents.R
import com.calderex.parents.action.ChangeChildAction
import com.calderex.parents.child.AddChildActivityV2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ChildManagementPopup(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val selectedChildUuid: String? = null
) : BaseFitPopupWindow(context) {

    /**
     * These views stay null until onViewCreated binds them, so every use goes through a safe call.
     */
    private var childrenRecyclerView: RecyclerView? = null
    private var closeButton: View? = null
    private var addChildButton: View? = null
    private var manageChildrenButton: View? = null
    /**
     * Assigned by setupRecyclerView, which runs only after a load reaches the end of its try
     * block; lateinit because that first load finishes asynchronously.
     */
    private lateinit var childAdapter: ChildPopupAdapter

    /**
     * The adapter gets this same list by reference, so clearing and refilling it changes what the
     * adapter reads.
     */
    private var childrenList = arrayListOf<ChildModel>()

    /**
     * Receives failures that escape the coroutine body and only prints their stack trace.
     */
    private val exHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Loading and event observation start when the popup is built, not when it is shown.
     */
    init {
        setContentView(R.layout.popup_child_management)
        setPopupGravity(Gravity.BOTTOM)
        setOutSideTouchable(true)
        setOutSideDismiss(true)
        loadChildrenData()
        observeDataChanges()
    }

    override fun onCreateShowAnimation(): Animation? {
        return super.onCreateShowAnimation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return super.onCreateDismissAnimation()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initViews(contentView)
        setupClickListeners()
        adjustBottomPaddingForNavigationBar(contentView)
        LiveEventBus.get<Any>("child_info_updated").observe(lifecycleOwner) {
            loadChildrenData()
        }
    }
    private fun initViews(contentView: View) {
        childrenRecyclerView = contentView.findViewById(R.id.rv_children_popup)
        closeButton = contentView.findViewById(R.id.btn_close_popup)
        addChildButton = contentView.findViewById(R.id.ll_add_child_popup)
        manageChildrenButton = contentView.findViewById(R.id.ll_manage_children_popup)
    }

    private fun setupClickListeners() {
        closeButton?.setOnClickListener {
            dismiss()
        }
        
        // Each button starts its activity first and then dismisses the popup.
        addChildButton?.setOnClickListener {
            // 跳转到添加孩子页面
            val intent = Intent(context, AddChildActivityV2::class.java)
            context.startActivity(intent)
            dismiss()
        }
        
        manageChildrenButton?.setOnClickListener {
            // 跳转到孩子管理页面
            val intent = Intent(context, ChildManagementActivity::class.java)
            context.startActivity(intent)
            dismiss()
        }
    }

    private fun setupRecyclerView() {
        childAdapter = ChildPopupAdapter(
            context = context,
            childrenList = childrenList,
            onSettingsClick = { childModel -> onChildSettingsClick(childModel) }
        )
        childrenRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = childAdapter
        }
    }

    private  fun loadChildrenData(){
        // The request runs on the owner's lifecycleScope, so it is cancelled along with that
        // owner's lifecycle.
        lifecycleOwner.lifecycleScope.launch(exHandler) {
            try {
                val response = NetworkModule.famApi.listChildren()
                // The list is cleared only after the request returns, so a thrown request keeps
                // the previous children; a null data field leaves the list empty.
                childrenList.clear()
                val data = response.data
                if (data != null) {
                    // 设置第一个孩子为选中状态，或根据传入的选中UUID设置
                    val selectedChild = data.find { it.uuid == selectedChildUuid }
                    if (selectedChild != null) {
                        selectedChild.selected = true
                    } else if (data.isNotEmpty()) {
                        // 如果没有传入选中UUID或找不到对应孩子，选中第一个
                        data[0].selected = true
                    }
                    childrenList.addAll(data)
                }
                // 设置RecyclerView
                setupRecyclerView()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 观察数据变化
     */
    private fun observeDataChanges() {
        // 监听孩子信息更新事件
        LiveEventBus.get<Any>("child_info_updated").observe(lifecycleOwner) {
            loadChildrenData()
        }
    }



    /**
     * Receives whole-row clicks; the adapter has already saved the child's identifiers, so this
     * only broadcasts the change and closes.
     */
    private fun onChildSettingsClick(childModel: ChildModel) {
        // 通知切换孩子
        LiveEventBusUtil.post(ChangeChildAction())
        dismiss()
    }

    // 显示弹窗的便捷方法
    fun show() {
        showPopupWindow()
    }
    
    // 显示在指定View下方的方法
    fun showAsDropDown(anchor: View) {
        showPopupWindow(anchor)
    }
    
    // 显示在指定位置的方法
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        // Uses the same anchored show as showAsDropDown, with parent as the anchor.
        showPopupWindow(parent)
    }
}
