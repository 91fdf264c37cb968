/*
 * Runs a three-page main screen: a ViewPager2 with a FragmentStateAdapter, linked to a TabLayout
 * through a TabLayoutMediator, where page 1 is gated by login and biometric checks and page 2
 * needs a login token. Every tab selection, whether tapped or caused by setCurrentItem, passes
 * through one OnTabSelectedListener. That listener either accepts it, redirects to login, or
 * reverts to lastNonGuardTab; page 1 is entered later through moveToTab with a one-shot bypass
 * flag. onStart, onResume, onNewIntent and state restore keep re-checking the adapter, mediator,
 * current item and fragment set, falling back to recreateUI and then to recreate() when something
 * throws. onCreate also starts background work: a JVerification pre-login, a version check that
 * may show an update dialog, and a delayed notification-permission prompt.
 */
package com.calderex.parents

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.PreLoginListener
import cn.jpush.android.api.JPushInterface
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.common_ui.util.SystemUtils
import com.calderex.common_ui.util.VersionHelper
import com.calderex.common_ui.view.dialog.VersionDlgFragment
import com.calderex.core.FamLog
import com.calderex.data.model.AppVersion
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.main.ChildFragment
import com.calderex.parents.main.HomeFragment
import com.calderex.parents.main.MeFragment
import com.calderex.parents.main.me.OpenNotificationPop
import com.calderex.parents.popup.IosInstructionPopup
import com.calderex.parents.security.BiometricAnalytics
import com.calderex.parents.security.BiometricAuthService
import com.calderex.parents.security.GuardBiometricSetupActivity
import com.calderex.parents.viewmodel.ChildDataViewModel
import com.calderex.toLogin
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivity : BaseActivity() {
    
    private lateinit var tabLayout: TabLayout
    /**
     * Assigned in onCreate only after clearExistingFragments has run, so code that can run before
     * that (clearExistingFragments, onSaveInstanceState) checks ::viewPager.isInitialized first.
     */
    private lateinit var viewPager: ViewPager2
    /**
     * Nullable so teardown can detach it and onStart can tell it must be rebuilt;
     * setupTabLayoutMediator replaces it.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Emptied by clearExistingFragments, onLowMemory and onDestroy; the pages themselves are
     * created by the adapter.
     */
    private val fragmentCache = mutableMapOf<Int, Fragment>()
    /**
     * Page to fall back to when entering page 1 is refused. It starts at 0 and is updated only by
     * user-driven selections of page 0 or 2, so it never holds 1.
     */
    private var lastNonGuardTab = 0
    /**
     * Set by goGuardTabBypassCheck so the next selection of page 1 skips handleGuardTabIntercept.
     * Because that move is programmatic, the flag stays set until the next user-driven selection
     * clears it.
     */
    private var bypassGuardAuthOnce = false
    /**
     * True from moveToTab until two posts later. While it is set, the listener only restyles the
     * tab and skips the login, guard and lastNonGuardTab logic.
     */
    private var isProgrammaticTabSwitch = false
    private val viewModel: ChildDataViewModel by viewModels()
    /**
     * Shows and hides the loading overlay in response to viewModel.showLoading in setupObserver.
     */
    private val loadingHelper = LoadingHelper()

    /**
     * Registered as a property initializer so registration happens before the activity is STARTED,
     * as ActivityResultRegistry requires. The guide screen's result code decides whether page 1
     * opens without a second check.
     */
    private val firstGuardGuideLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // 引导页开启成功后直接进入守护页
        if (result.resultCode == GuardBiometricSetupActivity.RESULT_GO_GUARD_TAB) {
            goGuardTabBypassCheck()
        }
    }

    /**
     * Connects three ViewModel LiveData streams to the UI. Observing with the activity as
     * lifecycle owner stops delivery after destroy.
     */
    private fun setupObserver() {
        viewModel.showLoading.observe(this) { show ->
            if (show) {
                loadingHelper.showLoading(this)
            } else {
                loadingHelper.hideLoading()
            }
        }
        
        viewModel.errMsg.observe(this) { msg ->
            if (msg.length > 0) {
                famToast(this, msg)
                // Resetting to an empty string consumes the message, so a re-delivery of the last
                // value, e.g. to a new observer after a configuration change, shows nothing.
                viewModel.errMsg.value = ""
            }
        }
        viewModel.isTokenInvalid.observe(this){
            if(it){
                ParentNetworkHelper.clearAndRefreshApp(this)
            }
        }

    }

    /**
     * Shows the instruction popup at most once per time FamAppInfo.showAppleInstruction is set.
     * The flag is cleared before noticedApple is checked, so later selections of page 1 show
     * nothing until onCreate or onNewIntent sets it again from the isApple extra.
     */
    fun showAppleInstructionPop()
    {
        if(FamAppInfo.showAppleInstruction)
        {
            FamAppInfo.showAppleInstruction = false
            FamLog.e("MainActivitynew0",FamAppInfo.noticedApple)
            if(!FamAppInfo.noticedApple){
                IosInstructionPopup(this).showPopupWindow()
            }


        }
    }

    /**
     * The steps run in this order for a reason: stale fragments are cleared before the views are
     * looked up, and the adapter is installed before setupTabLayoutMediator attaches to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initStatusBar()
        //一键登录预登录
        /**
         * 一键登录预取号提高用户体验
         */
        if (!JVerificationInterface.isValidePreloginCache(FamPApp.context)) {
            // Pre-login runs only when the cached pre-login result is not valid; its result is
            // only logged, and nothing here depends on it.
            JVerificationInterface.clearPreLoginCache()
            JVerificationInterface.preLogin(FamPApp.context, 8000, object : PreLoginListener {
                override fun onResult(code: Int, content: String?, jsonObject: JSONObject?) {
                    Log.d(
                        "JVerifPre",
                        "code =" + code + ("msg =" + content)
                    )
                }
            })

        }

        FamLog.e("MainActivitynew0","onNewIntent")
        FamLog.e("MainActivitynew0",intent.getBooleanExtra("isApple",false))
        var isApple = intent.getBooleanExtra("isApple",false);
        // isRestoring only schedules a posted validateViewPagerState; fragments restored by
        // super.onCreate are dropped by clearExistingFragments just below, and the adapter
        // recreates pages.
        val isRestoring = savedInstanceState != null
        // This only arms showAppleInstructionPop; the popup appears on the next selection of page
        // 1.
        if(isApple){
            FamAppInfo.showAppleInstruction = true;
        }

        
        // 彻底清理可能存在的有问题fragments
        clearExistingFragments()
        
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        
        Log.d("MainActivity", "onCreate: isRestoring=$isRestoring")
        
        setupViewPagerAdapter()
        
        // 优化ViewPager设置
        viewPager.offscreenPageLimit = 3
        // With swiping off, page changes come only from tab taps and setCurrentItem calls, and the
        // mediator turns both into tab selections that reach the listener below.
        viewPager.isUserInputEnabled = false // 禁用滑动，只能点击切换
        
        // Must follow setupViewPagerAdapter: attaching reads the adapter to build one tab per
        // page, each with the custom view from createTabView.
        setupTabLayoutMediator()
        
        try {
            // Selections are routed by checks in order: programmatic move, login gate for page 2,
            // biometric gate for page 1, then normal selection, which restyles the tab and records
            // lastNonGuardTab.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Programmatic moves were already decided by moveToTab. Re-running the gates
                    // would loop, because moveBackToPreviousTab itself produces a selection event.
                    if (isProgrammaticTabSwitch) {
                        setSelected(tab.customView, true, tab.position)
                        if (tab.position == 1) {
                            showAppleInstructionPop()
                        }
                        return
                    }
                    
                    // Without a token, page 2 is refused: the pager is sent to page 0 and the
                    // login flow opens, and lastNonGuardTab stays unchanged.
                    if(FamAppInfo.token.isEmpty() && tab.position == 2)
                    {
                        try {
                            moveToTab(0)
                            this@MainActivity.toLogin()
                        } catch (e: Exception) {
                            Log.e("MainActivity", "Error forcing home tab: ${e.message}")
                        }
                        return
                    }

                    // handleGuardTabIntercept returns true when it has taken over by reverting the
                    // selection. The tab is then not restyled and lastNonGuardTab is kept, so the
                    // revert still targets the previous page.
                    if (tab.position == 1 && !bypassGuardAuthOnce && handleGuardTabIntercept()) {
                        return
                    }

                    // Consumes the one-shot bypass on the first user-driven selection after it was
                    // set.
                    bypassGuardAuthOnce = false
                    setSelected(tab.customView, true, tab.position)
                    if (tab.position != 1) {
                        lastNonGuardTab = tab.position
                    }
                    if (tab.position == 1) {
                        showAppleInstructionPop()
                    }
                }
                // Unselect always restyles, including during programmatic moves, so the old tab's
                // icon and colour reset whichever path selected the new tab.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setSelected(tab.customView, false, tab.position)
                }
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        } catch (e: Exception) {
            Log.e("MainActivity", "Error setting tab listener: ${e.message}")
        }
        
        // 状态校验
        if (isRestoring) {
            // Posted so the check runs after the views have been laid out rather than in the
            // middle of onCreate.
            viewPager.post {
                validateViewPagerState()
            }
        }
        
        Log.d("MainActivity", "onCreate completed successfully")
        setupObserver()
        // The version check and notification check each launch in lifecycleScope, so they are
        // cancelled if the activity is destroyed before they finish.
        checkVersion()
        notificationCheck()

    }

    /**
     * Returns false to let a page 1 selection stand, and true when it has scheduled a move back to
     * lastNonGuardTab itself. Cases in order: no token gives false. Feature off, guide not yet
     * shown and biometric hardware present reverts and opens the guide. Feature off otherwise
     * gives false. Feature on but biometrics unusable either refuses with a toast (locked, or
     * hardware present) or, without hardware, turns the feature off and allows entry. Otherwise it
     * reverts and shows the prompt.
     */
    private fun handleGuardTabIntercept(): Boolean {
        if (FamAppInfo.token.isEmpty()) {
            return false
        }

        if (!BiometricAuthService.isBusinessEnabled() &&
            !BiometricAuthService.isGuideShown(BiometricAuthService.GuideEntry.ENTER_GUARD_CHANNEL) &&
            BiometricAuthService.hasBiometricHardware(this)
        ) {
            moveBackToPreviousTab()
            showFirstGuardGuide()
            return true
        }

        if (!BiometricAuthService.isBusinessEnabled()) {
            return false
        }

        if (!BiometricAuthService.isBiometricAvailable(this)) {
            if (BiometricAuthService.isLocked()) {
                moveBackToPreviousTab()
                famToast(this, "生物特征验证重试过多,请10分钟后再尝试")
                return true
            }
            // Reaching here means biometrics are unavailable but not locked; with hardware present
            // this is treated as a setup problem the user must solve in system settings, so entry
            // is refused.
            if (BiometricAuthService.hasBiometricHardware(this) && !BiometricAuthService.isBiometricAvailable(this)) {
                moveBackToPreviousTab()
                famToast(this, "请先在系统设置中开启指纹验证")
                return true
            }
            // Without usable hardware the feature is switched off and the toggle recorded. Entry
            // then proceeds, and the next visit takes the feature-off path.
            val oldEnabled = BiometricAuthService.isBusinessEnabled()
            if (oldEnabled) {
                BiometricAuthService.setBusinessEnabled(false)
                BiometricAnalytics.trackSwitchToggle(oldEnabled, false)
            }
            return false
        }

        // The selection is reverted before the prompt appears, so page 1 is shown only after
        // SUCCESS, through goGuardTabBypassCheck, which re-enters without repeating this check.
        moveBackToPreviousTab()
        BiometricAuthService.authenticate(this, BiometricAuthService.Scene.ENTER_GUARD_CHANNEL) { result ->
            runOnUiThread {
                when (result) {
                    BiometricAuthService.Result.SUCCESS -> goGuardTabBypassCheck()
                    BiometricAuthService.Result.FAIL_RETRYABLE -> famToast(this, "再试一次")
                    BiometricAuthService.Result.LOCKED -> {
                        // Reverting again here is harmless: lastNonGuardTab has not changed since
                        // the revert above.
                        moveBackToPreviousTab()
                        famToast(this, "生物特征验证重试过多,请10分钟后再尝试")
                    }
                    else -> Unit
                }
            }
        }
        return true
    }

    /**
     * Opens the biometric setup guide for the guard entry; firstGuardGuideLauncher handles its
     * result.
     */
    private fun showFirstGuardGuide() {
        firstGuardGuideLauncher.launch(
            GuardBiometricSetupActivity.newIntent(this, BiometricAuthService.GuideEntry.ENTER_GUARD_CHANNEL)
        )
    }

    /**
     * The position is clamped, so 5 becomes 2 and -1 becomes 0. The flag is set before posting so
     * that any selection event raised by setCurrentItem is treated as programmatic. It is cleared
     * in a further post rather than in finally, so callbacks delivered just after the page change
     * still see it set. The pager scrolls to the page, so it settles and resumes that page's fragment.
     */
    private fun moveToTab(position: Int) {
        val target = position.coerceIn(0, tabs.lastIndex)
        isProgrammaticTabSwitch = true

        viewPager.post {
            try {
                viewPager.setCurrentItem(target, true)
            } finally {
                viewPager.post { isProgrammaticTabSwitch = false }
            }
        }
    }

    /**
     * Cancels a page 1 selection; since lastNonGuardTab never holds 1, this always leaves page 1.
     */
    private fun moveBackToPreviousTab() {
        moveToTab(lastNonGuardTab)
    }

    /**
     * The bypass flag is set before the move so the resulting selection of page 1 skips
     * handleGuardTabIntercept.
     */
    private fun goGuardTabBypassCheck() {
        bypassGuardAuthOnce = true
        moveToTab(1)
    }

    /**
     * Runs once per onCreate, after a one-second delay, and only if the activity is still at least
     * STARTED. A persistent MMKV flag records whether the first prompt has happened. On API 33+
     * the first time requests POST_NOTIFICATIONS (request code 101), and later launches show
     * OpenNotificationPop instead. Below API 33, disabled notifications show the popup on every
     * launch, and the flag is set on the first occasion.
     */
    private fun notificationCheck(){
        //通知栏开启检测
        lifecycleScope.launch {
            delay(1000)
            // Avoids showing a popup or permission dialog on an activity that was stopped during
            // the delay.
            if(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
                return@launch
            val mmkv = MMKV.defaultMMKV()
            val notificationGuideKey = "has_triggered_notification_guide_v1"
            val hasTriggered = mmkv.decodeBool(notificationGuideKey, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+ 检查权限
                if (ContextCompat.checkSelfPermission(this@MainActivity,Manifest.permission.POST_NOTIFICATIONS,) == PackageManager.PERMISSION_GRANTED)
                    return@launch
                if(!hasTriggered){
                    // The flag is written before the request, so this path asks the system dialog
                    // at most once; after a denial, the popup appears on later launches.
                    mmkv.encode(notificationGuideKey, true)
                    ActivityCompat.requestPermissions(this@MainActivity, arrayOf(Manifest.permission.POST_NOTIFICATIONS),101,)
                }
                else{
                    OpenNotificationPop(this@MainActivity).showPopupWindow()
                }
            }
            else{
                //判断是否开启了系统通知
                if (NotificationManagerCompat.from(this@MainActivity).areNotificationsEnabled())
                    return@launch
                if(!hasTriggered){
                    mmkv.encode(notificationGuideKey, true)
                    OpenNotificationPop(this@MainActivity).showPopupWindow()
                }
                else{
                    OpenNotificationPop(this@MainActivity).showPopupWindow()
                }
            }
        }
    }

    /**
     * Posts a one-time welcome notification below API 33. It uses the same MMKV key as
     * notificationCheck, so whichever runs first marks the guide as triggered for both.
     */
    private fun tryTriggerNotificationPermissionGuide(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return

        val mmkv = MMKV.defaultMMKV()
        val notificationGuideKey = "has_triggered_notification_guide_v1"
        val hasTriggered = mmkv.decodeBool(notificationGuideKey, false)

        if (!hasTriggered) {
            // 创建通知渠道
            val channelId = "intro"
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            val channel = NotificationChannel(channelId, "首次通知", NotificationManager.IMPORTANCE_DEFAULT)
            // Re-creating a channel with an existing id does not add a second channel, so
            // repeating this is harmless.
            notificationManager.createNotificationChannel(channel)

            // 构建并显示通知
            val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(com.calderex.common_ui.R.drawable.ic_notification)
                .setContentTitle("欢迎使用${context.getString(com.calderex.common_ui.R.string.brand_name)}家长端")
                .setContentText("")
                .setAutoCancel(true)
                .build()

            // A fixed notification id means a later notify with the same id replaces this
            // notification instead of adding another.
            NotificationManagerCompat.from(context).notify(10001, notification)

            // 标记已触发
            mmkv.encode(notificationGuideKey, true)
        }
    }

    /**
     * Fetches the server version record for clientType "parent" and decides whether to show
     * VersionDlgFragment. Non-2xx responses are still turned into an ApiResponse so the same
     * status and data check applies, and any exception is only logged.
     */
    private fun checkVersion() {
        lifecycleScope.launch {
            try {
                val famApi = NetworkModule.famApi
                // 设备号 deviceCode 使用默认值
                val response = famApi.checkAppVersion(clientType = "parent")

                val apiResponse = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorBodyString =  response.errorBody()?.string() ?: ""
                    try{
                        FamLog.e("errorBody", "errorBody: $errorBodyString")
                        val gson = Gson()
                        val type = object : TypeToken<ApiResponse<AppVersion>>() {}.type
                        // The error body's JSON is reused with its code field overwritten by the
                        // HTTP status. An empty or non-JSON body makes JSONObject throw, which
                        // falls through to the failure response below.
                        val json = JSONObject(errorBodyString)
                            .put("code", response.code())
                            .toString()
                        gson.fromJson<ApiResponse<AppVersion>>(json, type)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                        // Built with status false, so the check below skips the dialog.
                        ApiResponse(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                    
                }
                if (apiResponse?.status == true && apiResponse.data != null) {
                    val appVersion = apiResponse.data!!

                    // 获取当前版本信息
                    val currentVersion =
                        packageManager.getPackageInfo(packageName, 0).versionName ?: "0.0.0"
                    val serverVersion = appVersion.version
                    val minVersion = appVersion.minVersion
                    val changeLog = appVersion.changeLog
                    // When isMinVersionAvailable is false, the update is forced.
                    val isLocalVersionAllowed = VersionHelper.isMinVersionAvailable(currentVersion, minVersion)
                    val isForceUpdate = !isLocalVersionAllowed
                    val isFamNewVersionAvailable = VersionHelper.isNewVersionAvailable(currentVersion, serverVersion)

                    if (isFamNewVersionAvailable) {
                        // Forced updates always show the dialog; optional ones show only when
                        // FamAppInfo.displayUpdateDate() returns false. For example,
                        // isNewVersionAvailable true with isMinVersionAvailable false gives a
                        // forced dialog on every check, while both true gives a dialog only when
                        // displayUpdateDate() is false.
                        if(!isLocalVersionAllowed || !FamAppInfo.displayUpdateDate())
                        {
                            // 显示版本更新弹窗
                            val dialog = VersionDlgFragment.newInstance(
                                version = appVersion.version,
                                updateContent = changeLog,
                                isForceUpdate =  isForceUpdate,
                                newVersionUrl = appVersion.downloadUrl
                            )

                            // Back presses and outside taps cannot dismiss it, whether forced or
                            // not.
                            dialog.isCancelable = false
                            dialog.show(supportFragmentManager, "VersionDlgFragment")
                            if(isLocalVersionAllowed)
                                // Only optional prompts call updateTodayDate, so that date never
                                // affects the forced dialog.
                                FamAppInfo.updateTodayDate()
                        }

                    }
                }
            } catch (e: Exception) {
                // 网络错误或其他异常，记录日志但不影响MainActivity正常使用
                FamLog.e("MainActivity", "检查版本更新失败: ${e.message}")
            }
        }
    }

    /**
     * Removes every fragment the FragmentManager holds, runs the removals at once, then drops the
     * adapter and mediator, leaving the pager empty for setupViewPagerAdapter and
     * setupTabLayoutMediator to rebuild. commitAllowingStateLoss lets this run even after state
     * was saved, and a failure on one fragment is logged while the rest are still removed.
     */
    private fun clearExistingFragments() {
        try {
            val fragmentManager = supportFragmentManager
            val existingFragments = fragmentManager.fragments.toList()
            
            // 移除所有存在的fragments
            existingFragments.forEach { fragment ->
                if (fragment != null) {
                    try {
                        fragmentManager.beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss()
                    } catch (e: Exception) {
                        Log.e("MainActivity", "Error removing fragment: ${e.message}")
                    }
                }
            }
            
            // 执行所有待处理的事务
            fragmentManager.executePendingTransactions()
            
            // 清理缓存
            fragmentCache.clear()
            
            // 重置ViewPager
            if (::viewPager.isInitialized) {
                // When called from onCreate, viewPager is not yet assigned, hence the check; the
                // mediator is null at that point as well.
                viewPager.adapter = null
            }
            tabLayoutMediator?.detach()
            tabLayoutMediator = null
            
            Log.d("MainActivity", "Cleared all fragments and reset ViewPager")
        } catch (e: Exception) {
            Log.e("MainActivity", "Error clearing fragments: ${e.message}")
        }
    }

    /**
     * Replaces any current mediator with a new one. If the adapter is missing it is rebuilt first,
     * because TabLayoutMediator.attach throws when the pager has no adapter. Only position 0 gets
     * the selected styling at creation.
     */
    private fun setupTabLayoutMediator() {
        try {
            // 清理旧的mediator
            tabLayoutMediator?.detach()
            
            // 重新创建adapter如果需要
            if (viewPager.adapter == null) {
                setupViewPagerAdapter()
            }
            
            val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.customView = createTabView(tabs[position], position == 0, position)
            }
            tabLayoutMediator = mediator
            mediator.attach()
        } catch (e: Exception) {
            Log.e("MainActivity", "Error setting up TabLayoutMediator: ${e.message}")
        }
    }

    /**
     * Installs a new FragmentStateAdapter with one page per entry in tabs: 0 ChildFragment, 1
     * HomeFragment, 2 MeFragment.
     */
    private fun setupViewPagerAdapter() {
        try {
            viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = tabs.size
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> ChildFragment()
                        1 -> HomeFragment()
                        2 -> MeFragment()
                        else -> MeFragment()
                    }
                }
                
                // 确保Fragment在配置变更时正确重建
                override fun getItemId(position: Int): Long {
                    // Ids come from the tab title's hash, so they stay the same across adapter
                    // rebuilds and saved page state keys match. Titles must stay distinct, and
                    // renaming one changes its id.
                    return tabs[position].title.hashCode().toLong()
                }
                
                // FragmentStateAdapter requires containsItem to agree with a custom getItemId;
                // this accepts exactly the three title-derived ids.
                override fun containsItem(itemId: Long): Boolean {
                    return tabs.any { it.title.hashCode().toLong() == itemId }
                }
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Error setting up ViewPager adapter: ${e.message}")
        }
    }

    /**
     * Runs after onCreate and on each return to the foreground. A missing adapter or mediator is
     * rebuilt, and any exception escalates to recreateUI.
     */
    override fun onStart() {
        super.onStart()
        Log.d("MainActivity", "onStart called")
        
        // 在每次Activity重新显示时验证状态
        try {
            // 确保ViewPager适配器正常
            if (viewPager.adapter == null) {
                Log.w("MainActivity", "ViewPager adapter is null in onStart, recreating...")
                setupViewPagerAdapter()
            }
            
            // 确保TabLayoutMediator正常
            val mediator = tabLayoutMediator
            if (mediator == null) {
                Log.w("MainActivity", "TabLayoutMediator is null in onStart, recreating...")
                setupTabLayoutMediator()
            }
            
            // 验证当前状态
            validateViewPagerState()
        } catch (e: Exception) {
            Log.e("MainActivity", "Error in onStart: ${e.message}")
            recreateUI()
        }
    }
    
    /**
     * Checks in order and fixes only the first problem found: no adapter, an item count other than
     * tabs.size, or a current item outside 0..2, which is reset to page 0 on the next frame.
     */
    private fun validateViewPagerState() {
        try {
            val adapter = viewPager.adapter
            if (adapter == null) {
                Log.w("MainActivity", "ViewPager adapter is null, recreating...")
                setupViewPagerAdapter()
                return
            }
            
            val itemCount = adapter.itemCount
            if (itemCount != tabs.size) {
                Log.w("MainActivity", "ViewPager item count mismatch, recreating...")
                setupViewPagerAdapter()
                return
            }
            
            val currentItem = viewPager.currentItem
            if (currentItem < 0 || currentItem >= tabs.size) {
                Log.w("MainActivity", "Invalid current item: $currentItem, resetting to 0")
                viewPager.post {
                    try {
                        viewPager.setCurrentItem(0, false)
                    } catch (e: Exception) {
                        Log.e("MainActivity", "Error resetting current item: ${e.message}")
                    }
                }
                return
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Error validating ViewPager state: ${e.message}")
            recreateUI()
        }
    }
    
    /**
     * Full rebuild: clear fragments, new adapter, new mediator, then select page 0 after a post.
     * If any step throws, the activity itself is recreated.
     */
    private fun recreateUI() {
        try {
            Log.d("MainActivity", "Recreating UI due to error")
            clearExistingFragments()
            setupViewPagerAdapter()
            setupTabLayoutMediator()
            viewPager.post {
                try {
                    viewPager.setCurrentItem(0, false)
                } catch (e: Exception) {
                    Log.e("MainActivity", "Error setting default tab: ${e.message}")
                }
            }
            Log.d("MainActivity", "UI recreation completed")
        } catch (e: Exception) {
            Log.e("MainActivity", "Error recreating UI: ${e.message}")
            // 如果重建也失败，强制重启Activity
            recreate()
        }
    }

    /**
     * On each resume, registers the device for push when both a push registration id and a login
     * token exist. It then runs the fragment checks immediately and a state validation 100 ms
     * later.
     */
    override fun onResume() {
        super.onResume()

        FamLog.e("jpush", JPushInterface.getRegistrationID(this))
        val regId = JPushInterface.getRegistrationID(this)
        if(!regId.isNullOrEmpty() && FamAppInfo.token.length > 0)
        {
            // exHandler from BaseActivity is installed as this coroutine's exception handler; the
            // response is not inspected here.
            lifecycleScope.launch(exHandler) {
                NetworkModule.famApi.bindParentDevice(hashMapOf<String, Any>(
                    "brand" to Build.BRAND,
                    "device_name" to SystemUtils.getDeviceMarketNameCN(),
                    "os_version" to Build.VERSION.RELEASE,
                    "phone_model" to Build.MODEL,
                    "registration_id" to JPushInterface.getRegistrationID(this@MainActivity)
                ).toReqBody())
            }
        }
        
        checkFragmentOverlay()
        
        // 添加ViewPager健康检查
        checkViewPagerHealth()
        
        // 延迟验证，确保系统稳定后再检查
        viewPager.postDelayed({
            try {
                validateViewPagerState()
            } catch (e: Exception) {
                Log.e("MainActivity", "Error in delayed validation: ${e.message}")
            }
        }, 100)
    }
    
    /**
     * Escalates to recreateUI when there is no adapter, when the FragmentManager holds no
     * fragments, or when none is both added and attached. An out-of-range currentItem skips the
     * fragment checks.
     */
    private fun checkViewPagerHealth() {
        try {
            val adapter = viewPager.adapter
            if (adapter == null) {
                Log.w("MainActivity", "ViewPager adapter is null in onResume, recreating...")
                recreateUI()
                return
            }
            
            val currentItem = viewPager.currentItem
            if (currentItem >= 0 && currentItem < tabs.size) {
                // 检查当前位置的fragment是否存在且可见
                val fragments = supportFragmentManager.fragments
                if (fragments.isEmpty()) {
                    Log.w("MainActivity", "No fragments found in onResume, recreating...")
                    recreateUI()
                    return
                }
                
                // 检查是否有任何可见的fragment
                val visibleFragments = fragments.filter { fragment ->
                    fragment != null && fragment.isAdded && !fragment.isDetached
                }
                if (visibleFragments.isEmpty()) {
                    Log.w("MainActivity", "No valid fragments found, recreating...")
                    recreateUI()
                    return
                }
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Error checking ViewPager health: ${e.message}")
            recreateUI()
        }
    }
    
    /**
     * Among fragments that are added, not hidden and have a visible view, it keeps the first
     * instance of each page class and removes the rest in one transaction, committed only if
     * something was removed. For example, two visible HomeFragments and one ChildFragment leave
     * the ChildFragment and the first HomeFragment.
     */
    private fun checkFragmentOverlay() {
        try {
            val fragmentManager = supportFragmentManager
            val fragments = fragmentManager.fragments
            
            // 找出所有活跃的fragments
            val activeFragments = fragments.filter { fragment ->
                fragment.isAdded && !fragment.isHidden && fragment.view?.visibility == View.VISIBLE
            }
            
            // 检查每个tab是否有多个实例
            val childFragments = activeFragments.filterIsInstance<ChildFragment>()
            val homeFragments = activeFragments.filterIsInstance<HomeFragment>()
            val meFragments = activeFragments.filterIsInstance<MeFragment>()
            
            val transaction = fragmentManager.beginTransaction()
            var hasChanges = false
            
            // 移除重复的fragments，只保留第一个
            if (childFragments.size > 1) {
                childFragments.drop(1).forEach { 
                    transaction.remove(it)
                    hasChanges = true
                }
            }
            
            if (homeFragments.size > 1) {
                homeFragments.drop(1).forEach { 
                    transaction.remove(it)
                    hasChanges = true
                }
            }
            
            if (meFragments.size > 1) {
                meFragments.drop(1).forEach { 
                    transaction.remove(it)
                    hasChanges = true
                }
            }
            
            if (hasChanges) {
                transaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Error checking fragment overlay: ${e.message}")
        }
    }
    
    /**
     * Saves the current page index, or 0 when the pager is not ready. app_state is a fixed marker
     * that onRestoreInstanceState reads back only for logging.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putString("app_state", "main_activity")
            val currentTab = try {
                if (::viewPager.isInitialized && viewPager.adapter != null) viewPager.currentItem else 0
            } catch (e: Exception) {
                Log.e("MainActivity", "Error getting current tab: ${e.message}")
                0
            }
            outState.putInt("current_tab", currentTab)
            Log.d("MainActivity", "Saved state: currentTab=$currentTab")
        } catch (e: Exception) {
            Log.e("MainActivity", "Error saving instance state: ${e.message}")
        }
    }
    
    /**
     * Called after onStart when saved state exists. It re-selects the saved page on the next frame
     * if the index is in 0..2, otherwise it jumps to 0 at once. This goes through the tab listener
     * without the programmatic flag, so a saved index of 1 or 2 meets the guard and login checks
     * again.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            val appState = savedInstanceState.getString("app_state")
            val currentTab = savedInstanceState.getInt("current_tab", 0)
            
            Log.d("MainActivity", "Restoring state: appState=$appState, currentTab=$currentTab")
            
            // 检查ViewPager是否已初始化
            if (!::viewPager.isInitialized) {
                Log.e("MainActivity", "ViewPager not initialized during restore, recreating UI")
                recreateUI()
                return
            }
            
            // 确保tab索引有效
            if (currentTab in 0 until tabs.size) {
                viewPager.post {
                    try {
                        if (viewPager.adapter != null) {
                            viewPager.setCurrentItem(currentTab, false)
                            Log.d("MainActivity", "Successfully restored tab: $currentTab")
                        } else {
                            Log.w("MainActivity", "ViewPager adapter is null during restore")
                            recreateUI()
                        }
                    } catch (e: Exception) {
                        Log.e("MainActivity", "Error setting current item: ${e.message}")
                        viewPager.setCurrentItem(0, false)
                    }
                }
            } else {
                Log.w("MainActivity", "Invalid tab index: $currentTab, setting to 0")
                viewPager.setCurrentItem(0, false)
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Error restoring instance state: ${e.message}")
            clearExistingFragments()
            recreateUI()
        }
    }

    /**
     * If the default back handling throws, every activity in the task is finished instead.
     */
    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            Log.e("MainActivity", "Error in onBackPressed: ${e.message}")
            finishAffinity()
        }
    }
    
    /**
     * Handles a new intent delivered to this existing instance: re-arms the instruction popup flag
     * from the isApple extra and revalidates the pager.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        FamLog.e("MainActivitynew","onNewIntent")
        FamLog.e("MainActivitynew",intent.getBooleanExtra("isApple",false))
        var isApple = intent.getBooleanExtra("isApple",false);
        if(isApple){
            FamAppInfo.showAppleInstruction = true;
        }
        
        try {
            // 处理新的intent时重新验证状态
            validateViewPagerState()
        } catch (e: Exception) {
            Log.e("MainActivity", "Error in onNewIntent: ${e.message}")
            recreateUI()
        }
    }
    
    override fun onLowMemory() {
        super.onLowMemory()
        // 低内存时清理缓存
        try {
            fragmentCache.clear()
            Log.d("MainActivity", "Cleared fragment cache due to low memory")
        } catch (e: Exception) {
            Log.e("MainActivity", "Error in onLowMemory: ${e.message}")
        }
    }
    
    /**
     * Detaching the mediator unregisters its callbacks from the TabLayout and the pager.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理资源
        try {
            tabLayoutMediator?.detach()
            tabLayoutMediator = null
            fragmentCache.clear()
        } catch (e: Exception) {
            Log.e("MainActivity", "Error in onDestroy: ${e.message}")
        }
    }

    /**
     * List order defines page positions used everywhere in this class: index 1 is the page gated
     * by handleGuardTabIntercept, and index 2 is the one requiring a token. createFragment and
     * getItemId rely on the same indexing.
     */
    private val tabs = listOf(
        TabInfo("首页", com.calderex.common_ui.R.drawable.home_select, com.calderex.common_ui.R.drawable.home_unselect),
        TabInfo("守护", com.calderex.common_ui.R.drawable.guard_select, com.calderex.common_ui.R.drawable.guard_unselect),
        TabInfo("我的", com.calderex.common_ui.R.drawable.me_select, com.calderex.common_ui.R.drawable.me_unselect)
    )

    /**
     * Inflated with tabLayout as parent only for layout params (attachToRoot false); the mediator
     * installs it as the tab's customView.
     */
    private fun createTabView(tabInfo: TabInfo, selected: Boolean, position: Int): View {
        val view = layoutInflater.inflate(R.layout.main_tab_item, tabLayout, false)
        view.findViewById<TextView>(R.id.label).text = tabInfo.title
        val icon = view.findViewById<ImageView>(R.id.icon)
        icon.setImageResource(if (selected) tabInfo.selectedIcon else tabInfo.unselectedIcon)
        setSelected(view, selected, position)
        return view
    }

    /**
     * Restyles a tab view. The default position of -1 changes only the label colour and leaves the
     * icon as is, and a null view, such as a tab without a custom view, is ignored.
     */
    private fun setSelected(tab: View?, selected: Boolean, position: Int = -1) {
        if (tab == null) return
        val color = if (selected) Color.parseColor("#FFA914") else Color.parseColor("#B1B1B1")
        tab.findViewById<TextView>(R.id.label)?.setTextColor(color)
        if (position >= 0 && position < tabs.size) {
            val tabInfo = tabs[position]
            tab.findViewById<ImageView>(R.id.icon)?.setImageResource(if (selected) tabInfo.selectedIcon else tabInfo.unselectedIcon)
        }
    }

    /**
     * Logs each received message and shows it in a toast; the no-argument Handler binds to the
     * looper of the thread that constructs the activity.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            FamLog.e("MainActivity", "支付结果: $msg")
            famToast(this@MainActivity, msg)
        }
    }

    /**
     * Returns false for BaseActivity's edge-to-edge option.
     */
    override fun getEdgeToEdge(): Boolean {
        return false
    }
}
