/*
 * Clears the shouldPreserveDate flag, then asks the view model to load device data again.
 */
package com.calderex.parents.main

private fun ChildFragment.reloadDeviceData() {
    shouldPreserveDate = false
    viewModel.loadDeviceData()
}
