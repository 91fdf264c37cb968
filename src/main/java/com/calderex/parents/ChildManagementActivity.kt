/*
 * Shows the parent's children as a card list, fetched through NetworkModule.famApi.listChildren.
 * onCreate reads the "isCheck" extra, which defaults to true, before anything else, because the
 * adapter built later copies it. Views must be found before initData runs, since its coroutine
 * touches the lateinit RecyclerView. Each successful load builds a new adapter over a fresh copy
 * of the data. A "child_info_updated" event on LiveEventBus, observed for this activity's
 * lifecycle, triggers the same reload.
 */
package com.calderex.parents

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.data.model.ChildModel
import com.calderex.data.network.NetworkModule
import com.calderex.parents.child.AddChildActivityV2

import kotlinx.coroutines.launch

class ChildManagementActivity : BaseActivity() {

    private lateinit var childrenRecyclerView: RecyclerView
    private lateinit var addChildButton: android.view.View
    private lateinit var childAdapter: ChildCardAdapter
    private var childrenList: ArrayList<ChildModel> = arrayListOf();
    /**
     * true makes card taps select a child and close the screen, and false makes them open the edit
     * screen.
     */
    var isCheck = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_management)

        //是否是点击查看。isCheck为false是点击编辑
        isCheck = intent.getBooleanExtra("isCheck", true)
        // 初始化BaseActivity
        initBaseView("孩子管理")

        // 初始化视图
        initViews()

        // 设置孩子数据
        initData()

        // 设置点击监听器
        setupClickListeners()

        // 孩子信息更新后重新加载列表
        LiveEventBus.get<Any>("child_info_updated").observe(this, Observer {
            // initData starts its own coroutine, so this outer launch only passes the work on.
            lifecycleScope.launch(exHandler) {
                initData()
            }
        })
    }

    private fun initViews() {
        childrenRecyclerView = findViewById(R.id.rv_children)
        addChildButton = findViewById(R.id.ll_add_child)
    }

    fun initData() {
        lifecycleScope.launch(exHandler) {
            val response = NetworkModule.famApi.listChildren()
            // The check "== true" treats null data and an empty list alike: both hide the list and
            // leave any earlier adapter attached.
            if (response.data?.isNotEmpty() == true) {
                childrenRecyclerView.visibility = View.VISIBLE
                childrenList = response.data?.let { ArrayList(it) } ?: arrayListOf()
                setupRecyclerView()
            } else {
                childrenRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * A new adapter and layout manager replace the old ones on each load, so the list is rebuilt
     * whole and scrolls back to the top.
     */
    private fun setupRecyclerView() {
        childAdapter = ChildCardAdapter(this, childrenList, isCheck) { child ->
            onChildSettingsClick(child)
        }

        childrenRecyclerView.layoutManager = LinearLayoutManager(this)
        childrenRecyclerView.adapter = childAdapter
    }

    private fun setupClickListeners() {
        addChildButton.setOnClickListener {
            onAddChildClick()
        }
    }


    private fun onAddChildClick() {
        // 跳转到添加孩子页面
        startActivity(Intent(this, AddChildActivityV2::class.java))
    }

    private fun onChildSettingsClick(child: ChildModel) {
    }
}
