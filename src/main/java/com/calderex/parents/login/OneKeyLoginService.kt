package com.calderex.parents.login

import cn.jpush.android.service.JCommonService

// 一键登录 辅助Service
class OneKeyLoginService : JCommonService()
