/*
 * Stores family user profiles in the default MMKV store, with one key per field per user. It also
 * keeps track of which user is current and which user ids are known. saveUserInfo and getUserInfo
 * spread a FamUserInfo across the per-field save and get helpers, and gather it back from them,
 * with every key built by getKey. The current user id and the set of known ids sit under their own
 * fixed keys, and only their own setters change them.
 */
package com.calderex.data.user

import com.tencent.mmkv.MMKV

object FamUserInfoManager {
    /**
     * The instance is fetched when the object is first accessed, so MMKV must be initialized
     * before any call here.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()

    fun setCurrentUserId(id: Int) {
        currentUserId = id
        mmkv.putInt("current_user_id", id)
    }

    /**
     * Reads the stored value, not the in-memory field, and returns 0 when no current user was ever
     * set.
     */
    fun getCurrentUserId(): Int = mmkv.getInt("current_user_id",0)

    private var currentUserId: Int = 0


    /**
     * Builds a per-user key by adding the id as a suffix; for example, keyName fam_user_name and
     * userId 5 give fam_user_name_5.
     */
    private fun getKey(userId: Int, keyName: String): String {
        return "${keyName}_$userId"
    }

    fun saveGender(gender: String, userId: Int) =
        mmkv.putString(getKey(userId, "fam_user_gender"), gender)

    fun getGender(userId: Int): String =
        mmkv.getString(getKey(userId, "fam_user_gender"), "male") ?: "male"

    fun saveId(id: Int, userId: Int) =
        mmkv.putInt(getKey(userId, "fam_user_id"), id)

    /**
     * Falls back to the requested userId, so a user that was never saved still reports that id.
     */
    fun getId(userId: Int): Int =
        mmkv.getInt(getKey(userId, "fam_user_id"), userId)

    fun saveName(name: String, userId: Int) =
        mmkv.putString(getKey(userId, "fam_user_name"), name)

    fun getName(userId: Int): String =
        mmkv.getString(getKey(userId, "fam_user_name"), "") ?: ""

    fun saveParent(parent: String, userId: Int) =
        mmkv.putString(getKey(userId, "fam_user_parent"), parent)

    fun getParent(userId: Int): String =
        mmkv.getString(getKey(userId, "fam_user_parent"), "") ?: ""

    fun saveParentId(parentId: Int, userId: Int) =
        mmkv.putInt(getKey(userId, "fam_user_parent_id"), parentId)

    fun getParentId(userId: Int): Int =
        mmkv.getInt(getKey(userId, "fam_user_parent_id"), 0)

    fun saveUpdatedAt(updatedAt: String, userId: Int) =
        mmkv.putString(getKey(userId, "fam_user_updated_at"), updatedAt)

    fun getUpdatedAt(userId: Int): String =
        mmkv.getString(getKey(userId, "fam_user_updated_at"), "") ?: ""

    fun saveUuid(uuid: String, userId: Int) =
        mmkv.putString(getKey(userId, "fam_user_uuid"), uuid)

    fun getUuid(userId: Int): String =
        mmkv.getString(getKey(userId, "fam_user_uuid"), "") ?: ""

    /**
     * Every field is keyed by userInfo.id; this does not add the id to all_user_ids or change the
     * current user.
     */
    fun saveUserInfo(userInfo: FamUserInfo) {
        val userId = userInfo.id
        saveGender(userInfo.gender, userId)
        saveId(userInfo.id, userId)
        saveName(userInfo.name, userId)
        saveParent(userInfo.parent, userId)
        saveParentId(userInfo.parent_id, userId)
        saveUpdatedAt(userInfo.updatedAt, userId)
        saveUuid(userInfo.uuid, userId)
    }

    /**
     * Never fails for an unknown id; it returns the defaults (gender male, empty strings,
     * parent_id 0) with id equal to userId.
     */
    fun getUserInfo(userId: Int): FamUserInfo {
        return FamUserInfo(
            gender = getGender(userId),
            id = getId(userId),
            name = getName(userId),
            parent = getParent(userId),
            parent_id = getParentId(userId),
            updatedAt = getUpdatedAt(userId),
            uuid = getUuid(userId)
        )
    }

    fun getCurrentUserInfo(): FamUserInfo{
        return getUserInfo(getCurrentUserId())
    }

    /**
     * Removes only the seven profile keys; the id stays in all_user_ids and current_user_id is
     * left as it was.
     */
    fun clearUserInfo(userId: Int) {
        mmkv.removeValueForKey(getKey(userId, "fam_user_gender"))
        mmkv.removeValueForKey(getKey(userId, "fam_user_id"))
        mmkv.removeValueForKey(getKey(userId, "fam_user_name"))
        mmkv.removeValueForKey(getKey(userId, "fam_user_parent"))
        mmkv.removeValueForKey(getKey(userId, "fam_user_parent_id"))
        mmkv.removeValueForKey(getKey(userId, "fam_user_updated_at"))
        mmkv.removeValueForKey(getKey(userId, "fam_user_uuid"))
    }

    fun getAllUserIds(): List<Int> {
        // Entries that do not parse as Int are dropped, and a missing set gives an empty list.
        return mmkv.decodeStringSet("all_user_ids", setOf())?.mapNotNull { it.toIntOrNull() } ?: listOf()
    }

    fun addUserIdToList(userId: Int) {
        // Rewrites the whole set; adding an id that is already there changes nothing, and for
        // example {3} plus 5 gives {3, 5}.
        mmkv.encode("all_user_ids", (mmkv.decodeStringSet("all_user_ids", setOf()) ?: setOf()) + userId.toString())
    }
}
