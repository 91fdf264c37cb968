/*
 * ObjectBox entity storing a permission's enabled flag and name under a settingId.
 */
package com.calderex.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class PermissionV2 (
	@Id
	var id: Long = 0,
	val enabled: Boolean = false,
	val name: String = "",
	var settingId: Long = 0,
)
