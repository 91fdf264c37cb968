package com.calderex.data.model

import java.util.ArrayList

/**
 * 应用列表数据模型
 */
class AppListModel : ArrayList<AppListModelItem>() {

}
