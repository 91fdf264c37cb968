/*
 * Carries a mutable list of selected AppItem entries as one value.
 */
package com.calderex.parents.app.group

import com.calderex.data.model.AppItem

data class GroupAction(var selectedApps: List<AppItem>)
