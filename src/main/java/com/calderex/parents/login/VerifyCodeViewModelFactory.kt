package com.calderex.parents.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calderex.data.network.FamApi

/**
 * Builds VerifyCodeViewModel with the API it logs in through.
 */
class VerifyCodeViewModelFactory(private val famApi: FamApi) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VerifyCodeViewModel(famApi) as T
}
