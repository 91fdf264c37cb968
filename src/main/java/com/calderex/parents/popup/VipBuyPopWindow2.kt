/*
 * Shows a centered popup that offers VIP packages, with its title, icon and background chosen from
 * remainDays. A value of "-1" gives the expired gray look, "0" gives the due-today text, and any
 * other value highlights the day count. When the view is created, the buttons are wired first and
 * then a coroutine in windowScope fetches the package list. On success it builds a horizontal list
 * with PlanAdapter and preselects the first "yearly" package. The popup and the adapter both hold
 * the current selection, and a card tap updates both. The benefits button opens VipCenterActivity
 * with the selected id, and dismissing cancels any fetch still running.
 */
package com.calderex.parents.popup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.data.model.PayPkgModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.parents.R
import com.calderex.parents.databinding.ItemPlanBinding
import com.calderex.parents.databinding.PopVipBuy2Binding
import com.calderex.parents.vip.TextUtils
import com.calderex.parents.vip.VipCenterActivity

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

import razerdp.basepopup.BasePopupWindow

/**
 * VIP购买弹窗 - 使用ViewBinding布局
 * 
 * @param remainDays 剩余天数
 */
class VipBuyPopWindow2(
    context: Context,
    val remainDays: String
) : BasePopupWindow(context) {
    
    /**
     * Inflated without a parent; init makes its root the popup content.
     */
    private val binding: PopVipBuy2Binding = PopVipBuy2Binding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    private var onViewBenefitsClickListener: (() -> Unit)? = null
    /**
     * Assigned only in setupRecyclerView after a successful fetch, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PlanAdapter
    
    // 网络相关字段
    private var payPackageList: List<PayPkgModel> = emptyList()
    /**
     * Stays null until a fetched "yearly" package is preselected or a card is tapped, and then
     * "pkg_id" is sent as null.
     */
    private var selectedPayPkg: PayPkgModel? = null
    /**
     * In this class it is only written by the card-tap handler and read for the debug log.
     */
    private var selectedPlan: VipCenterActivity.PlanType = VipCenterActivity.PlanType.YEARLY // 默认选中年卡
    
    // 弹窗独立的协程作用域，在弹窗关闭时取消
    private val windowScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    
    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.CENTER)
        // Uses 90% of the screen width, so a 1080 px wide screen gives 972 px.
        setWidth((context.resources.displayMetrics.widthPixels * 0.9).toInt())
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    
    override fun onViewCreated(contentView: View) {
        setClickListeners()
        initData()
        // 根据到期时间设置不同的显示内容
        when {
            // Exact string matches: only "-1" and "0" are special, and every other string,
            // including non-numeric ones, reaches the else branch.
            remainDays == "-1" -> {
                // 已到期
                binding.tvMainTitle.text = "您的守护会员已到期"
                binding.ivVipIcon.setImageResource(R.drawable.vip_icon_bg_gray)
                binding.popRoot.background = context.getDrawable(R.drawable.vip_popup_bg_gray)
            }
            remainDays == "0" -> {
                // 今天到期
                binding.tvMainTitle.text = "您的守护会员今天到期"
                binding.ivVipIcon.setImageResource(R.drawable.vip_icon_bg)
                binding.popRoot.background = context.getDrawable(R.drawable.vip_popup_bg)
            }
            else -> {
                // 正常情况
                binding.tvMainTitle.text = createColoredTitle()
                binding.ivVipIcon.setImageResource(R.drawable.vip_icon_bg)
                binding.popRoot.background = context.getDrawable(R.drawable.vip_popup_bg)
            }
        }
    }
    
    private fun setClickListeners() {
        binding.btnExperience.setOnClickListener {
            // 直接关闭弹窗
            dismiss()
        }
        
        binding.btnViewBenefits.setOnClickListener {
            // "查看守护权益"按钮，跳转VIP中心并传递参数
            onViewBenefitsClickListener?.invoke()
            
            // 启动VIP中心页面并传递套餐ID
            val intent = Intent(context, VipCenterActivity::class.java).apply {
                // The cast picks the Serializable overload of putExtra, and the extra is null when
                // nothing is selected.
                putExtra("pkg_id", selectedPayPkg?.id as Serializable?)
            }
            
            // 调试日志
            FamLog.d("VipBuyPopWindow2", "传递选中的套餐类型: ${selectedPlan.name}")
            
            // The activity is started from the popup's context before the popup dismisses itself.
            context.startActivity(intent)
            dismiss()
        }
    }
    
    private fun createColoredTitle(): SpannableString {
        // With remainDays "15" this builds "您的守护会员15天后到期".
        val originalText = "您的守护会员${remainDays}天后到期"
        val spannableString = SpannableString(originalText)
        
        // 查找剩余天数在文字中的位置
        if (remainDays != "0") {
            val color = Color.parseColor("#8C5929")
            // The fixed prefix has no digits, so the first match is the day count: for "15",
            // startIndex 6 and endIndex 8.
            val startIndex = originalText.indexOf(remainDays)
            val endIndex = startIndex + remainDays.length
            
            // Skips the span when the value is not found in the text.
            if (startIndex >= 0) {
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    startIndex,
                    endIndex,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        
        return spannableString
    }
    
    private fun setupRecyclerView(pkgModels: List<PayPkgModel>) {
        // The tap handler maps the type strings to PlanType, with unknown types falling back to
        // YEARLY, then notifyDataSetChanged rebinds every card so the old highlight clears.
        adapter = PlanAdapter(pkgModels, null, onPlanClick = { plan ->
            selectedPayPkg = plan
            selectedPlan = when (plan.type) {
                "yearly" -> VipCenterActivity.PlanType.YEARLY
                "quarterly" -> VipCenterActivity.PlanType.QUARTERLY
                "monthly" -> VipCenterActivity.PlanType.MONTHLY
                else -> VipCenterActivity.PlanType.YEARLY
            }
            adapter.selectedPlan = plan
            adapter.notifyDataSetChanged()
        })
        binding.recyclerViewPlans.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The qualified this points to the popup's adapter property, not the RecyclerView's
            // own adapter inside apply.
            adapter = this@VipBuyPopWindow2.adapter
        }
    }
    
    private fun initData() {
        // 调用获取套餐列表接口
        windowScope.launch {
            try {
                // HTTP call on the main-dispatched coroutine; a network exception jumps to the
                // outer catch.
                val responses = NetworkModule.famApi.getPayPackageList()
                var reps = if (responses.isSuccessful) {
                    responses.body()
                } else {
                    // On a non-2xx status the error body is read as text, or "" when there is
                    // none.
                    var errorBodyStr: String = responses.errorBody()?.string() ?: ""
                    try {
                        // 尝试解析错误响应体，并注入code
                        FamLog.e("errorBody","errorBody: $errorBodyStr")
                        val gsons = Gson()
                        val responseType = object : TypeToken<ApiResponse<List<PayPkgModel>>>() {}.type
                        // 创建一个新的JSONObject并添加code
                        val jsonObject = JSONObject(errorBodyStr)
                        // Adds or overwrites "code" with the HTTP status, so the parsed
                        // ApiResponse carries it.
                        jsonObject.put("code", responses.code())
                        val modifiedJsonStr = jsonObject.toString()
                        // 解析为ApiResponse对象
                        gsons.fromJson(modifiedJsonStr, responseType)
                    } catch (e: Exception) {
                        // 解析错误时的回退
                        e.printStackTrace()
                        // Fallback with status false, so the success branch below is skipped.
                        ApiResponse(false, "服务异常，请稍候重试", null, null, responses.code())
                    }
                }
                // A null body or status false leaves payPackageList empty and the list unbuilt,
                // with no message shown.
                reps?.let { reps ->
                    if (reps.status) {
                        FamLog.e("VipCenter", "获取套餐列表成功: ${reps.data}")
                        // On success, data is assumed non-null.
                        val list = reps.data!!
                        payPackageList = list
                        
                        // 在主线程中更新UI
                        Handler(Looper.getMainLooper()).post {
                            setupRecyclerView(list)
                            //主动选中默认的套餐
                            val payPkgModel = list.firstOrNull { it.type == "yearly" }
                            if (payPkgModel != null) {
                                selectedPayPkg = payPkgModel
                                adapter.selectedPlan = payPkgModel
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure is only logged, so the popup keeps its title with an empty package
                // list.
                e.printStackTrace()
                FamLog.e("VipCenter", "获取套餐列表失败: ${e.message}")
            }
        }
    }
    
    override fun onDismiss() {
        // The base dismissal runs first, then the scope is cancelled, so the pending fetch cannot
        // touch the views afterwards.
        super.onDismiss()
        // 取消协程作用域中的所有任务
        windowScope.cancel()
    }
    
    /**
     * 套餐适配器
     */
    class PlanAdapter(
        var plans: List<PayPkgModel>,
        var selectedPlan: PayPkgModel?,
        private val onPlanClick: (PayPkgModel) -> Unit
    ) : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {
        
        /**
         * Inner class, so bind can reach the adapter's onPlanClick.
         */
        inner class PlanViewHolder(val binding: ItemPlanBinding) : RecyclerView.ViewHolder(binding.root) {
            
            fun bind(plan: PayPkgModel, isSelected: Boolean) {
                // 基础信息
                binding.duration.text = plan.name
                binding.originalPrice.text = TextUtils.formatPriceSymbol(binding.root.context, "¥${plan.showOriginalPrice}")
                binding.currentPrice.text = TextUtils.formatPriceSymbol(binding.root.context, "¥${plan.showDiscountPrice}")
                
                // 优惠标签处理 - 空字符串隐藏，非空字符串显示
                if (plan.showDiscountStr.isEmpty()) {
                    // INVISIBLE keeps the tag's space, so cards with and without a tag keep the
                    // same height.
                    binding.monthlyDiscountTag.visibility = View.INVISIBLE
                } else {
                    binding.monthlyDiscountTag.visibility = View.VISIBLE
                    binding.monthlyDiscountTag.text = plan.showDiscountStr
                }
                
                // The description goes through formatPriceSymbols with size 10f.
                binding.price.text = TextUtils.formatPriceSymbols(binding.root.context, plan.description, 10f)
                
                // 设置卡片颜色
                if (isSelected) {
                    // 选中状态：金色背景
                    binding.planCard.setBackgroundResource(R.drawable.gold_member_card_bg)
                } else {
                    // 非选中状态
                    binding.planCard.setBackgroundResource(R.drawable.member_plan_card_bg)
                }
                
                // 原价添加删除线
                binding.originalPrice.paintFlags = binding.originalPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                
                // 显示逻辑：当现价与原价相等时，隐藏原价和价格前缀
                if (plan.showDiscountPrice == plan.showOriginalPrice) {
                    // 现价与原价相等，只显示现价，隐藏原价和前缀
                    binding.originalPrice.visibility = View.INVISIBLE
                    // The prefix is collapsed with GONE, while the original price stays INVISIBLE
                    // and keeps its width.
                    binding.tvCurrentPricePrefix.visibility = View.GONE
                    binding.currentPrice.text = TextUtils.formatPriceSymbol(binding.root.context, "¥${plan.showDiscountPrice}")
                } else {
                    // 现价与原价不同，正常显示
                    binding.originalPrice.text = TextUtils.formatPriceSymbol(binding.root.context, "¥${plan.showOriginalPrice}")
                    // The bitwise OR adds the strike-through and keeps the text view's other paint
                    // flags.
                    binding.originalPrice.paintFlags = binding.originalPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                    binding.originalPrice.visibility = View.VISIBLE
                    binding.tvCurrentPricePrefix.visibility = View.VISIBLE
                    binding.tvCurrentPricePrefix.text = plan.showDiscountPrefix
                    binding.currentPrice.text = TextUtils.formatPriceSymbol(binding.root.context, "¥${plan.showDiscountPrice}")
                }
                
                // 设置点击事件
                binding.root.setOnClickListener {
                    // Each bind replaces the listener, so a recycled holder reports the plan it
                    // currently shows.
                    onPlanClick(plan)
                }
            }
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
            val binding = ItemPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PlanViewHolder(binding)
        }
        
        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            val plan = plans[position]
            // 确保正确判断选中状态
            val isSelected = selectedPlan?.let { it.id == plan.id } ?: false
            holder.bind(plan, isSelected)
        }
        
        override fun getItemCount(): Int = plans.size
    }
}
