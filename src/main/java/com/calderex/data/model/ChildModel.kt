/*
 * Describes a child with its devices, optional parent and a selection flag, and turns the gender
 * code into a display label.
 */
package com.calderex.data.model

/**
 * 孩子的Model
 */
data class ChildModel(
    val createdAt: String,
    var devices: List<Device>? = emptyList(),
    val disable: Boolean,
    var gender: String,  // male or female
    val grade: String,
    val avatar: String,
    var name: String,
    var birthday: String,
    val parent: ParentModel?,
    val state: String,
    val parent_id: Int,
    var selected: Boolean? = false,
    val updatedAt: String,
    val uuid: String
) {

    /**
     * "male" gives 男 and "female" gives 女; any other value, including a different letter case,
     * gives an empty string.
     */
    fun getGenderStr(): String {
        if (gender == "male") return "男"
        else if (gender == "female") return "女"
        else return ""
    }
}
