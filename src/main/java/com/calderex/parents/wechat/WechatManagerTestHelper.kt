/*
 * Debug helpers for the WeChat manager: one method opens WechatManagerActivity from the given
 * Context, the other builds a fixed list of WechatConfigItem test entries. The two methods share
 * no state and can be called in any order.
 */
package com.calderex.parents.wechat

import android.content.Context
import android.content.Intent
import com.calderex.data.model.WechatConfigItem

/**
 * 微信管家测试助手
 * 用于快速测试和调试微信管家功能
 */
object WechatManagerTestHelper {
    
    /**
     * 启动微信管家Activity进行测试
     */
    fun launchWechatManager(context: Context) {
        val intent = Intent(context, WechatManagerActivity::class.java)
        context.startActivity(intent)
    }
    
    /**
     * 创建测试配置数据
     */
    fun createTestConfig(): List<WechatConfigItem> {
        // Every entry passes false and a group key of either content or discover, with the content
        // group listed first.
        return listOf(
            // 内容应用
            WechatConfigItem("channel", "微信视频", false, "content"),
            WechatConfigItem("live_stream","微信直播", false, "content"),
            WechatConfigItem("article","微信网页", false, "content"),

            // 发现应用
            WechatConfigItem("game", "游戏", false, "discover"),
            WechatConfigItem("listen", "听一听", false, "discover"),
            WechatConfigItem("watch", "看一看", false, "discover"),
            WechatConfigItem("search", "搜一搜", false, "discover"),
            WechatConfigItem("nearby", "附近", false, "discover")
        )
    }
}
