/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.calderex.parents.main

import com.calderex.common_ui.BaseViewModel

class HomeViewModel : BaseViewModel()
