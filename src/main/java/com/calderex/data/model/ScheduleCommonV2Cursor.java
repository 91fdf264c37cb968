/*
 * Saves a ScheduleCommonV2 object in three steps: one native put of its two scalar fields, then
 * the id write-back, then its scheduleDays list. Before the list is written the object is tied to
 * the store, and instances come from the nested Factory exposed by ScheduleCommonV2_.
 */
package com.calderex.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor 类用于 ScheduleCommonV2 实体类的数据库操作
 */
public final class ScheduleCommonV2Cursor extends Cursor<ScheduleCommonV2> {
    private final static ScheduleCommonV2_.ScheduleCommonV2IdGetter ID_GETTER = ScheduleCommonV2_.__ID_GETTER;
    // 属性的id
    private final static int __ID_settingId = ScheduleCommonV2_.settingId.id;
    private final static int __ID_enable = ScheduleCommonV2_.enable.id;


    public ScheduleCommonV2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ScheduleCommonV2_.__INSTANCE, boxStore);
    }

    @Internal
    @Override
    public long getId(ScheduleCommonV2 entity) {
        return ID_GETTER.getId(entity);
    }

    @Internal
    @Override
    public long put(ScheduleCommonV2 entity) {
        // settingId and enable go into the two long slots, with enable as 1 or 0. The other two
        // pairs carry id 0 and stay unused.
        long __assignedId =
                collect004000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __ID_settingId, entity.getSettingId(), __ID_enable, (long) (entity.getEnable() ? 1 : 0), 0, 0, 0, 0);
        // The id must be set before the relation step, because a new object only has an id after
        // the put and relation entries need the owner's id.
        entity.setId(__assignedId);
        attachEntity(entity);
        // Applies pending changes in the scheduleDays list to the store, keyed by the id set just
        // above.
        checkApplyToManyToDb(entity.scheduleDays, ScheduleDayV2.class);
        return __assignedId;
    }

    @Internal
    private void attachEntity(ScheduleCommonV2 entity) {
        // boxStoreForEntities is inherited from Cursor. Storing it on the object lets the object
        // reach the store later.
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<ScheduleCommonV2> {
        @Override
        public Cursor<ScheduleCommonV2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ScheduleCommonV2Cursor(tx, cursor, boxStore);
        }
    }
}
