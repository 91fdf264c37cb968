/*
 * Turns a PermissionV2 object into a single native put call, passing each field under its model
 * property id. It then writes the assigned id back onto the object. Instances come from the nested
 * Factory, which PermissionV2_ exposes as its cursor factory.
 */
package com.calderex.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor 类用于 PermissionV2 实体类的数据库操作
 */
public final class PermissionV2Cursor extends Cursor<PermissionV2> {
    /**
     * The property ids are copied once from PermissionV2_ at class load, so put() does no lookups
     * per object.
     */
    private final static PermissionV2_.PermissionV2IdGetter ID_GETTER = PermissionV2_.__ID_GETTER;
    // 属性的id
    private final static int __ID_enabled = PermissionV2_.enabled.id;
    private final static int __ID_name = PermissionV2_.name.id;
    private final static int __ID_settingId = PermissionV2_.settingId.id;


    public PermissionV2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PermissionV2_.__INSTANCE, boxStore);
    }

    @Internal
    @Override
    public long getId(PermissionV2 entity) {
        return ID_GETTER.getId(entity);
    }

    @Internal
    @Override
    public long put(PermissionV2 entity) {
        String nameIfNotNull;
        nameIfNotNull = entity.getName();
        // A null name is passed with property id 0, so its slot is treated as unused and no name
        // value is written.
        int __id4 = nameIfNotNull != null ? __ID_name : 0;

        // The call is filled with (property id, value) pairs, and unused slots carry id 0. All
        // three fields fit in this one call, so it is flagged both first and complete. enabled
        // goes into a long slot as 1 or 0.
        long __assignedId =
                collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id4, nameIfNotNull, 0, null, 0, null, 0, null, __ID_settingId, entity.getSettingId(), __ID_enabled, (long) (entity.getEnabled() ? 1 : 0), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Writing the returned id back means a later put of the same object updates its row
        // instead of inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<PermissionV2> {
        @Override
        public Cursor<PermissionV2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PermissionV2Cursor(tx, cursor, boxStore);
        }
    }

}
