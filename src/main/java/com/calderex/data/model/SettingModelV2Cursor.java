/*
 * Saves SettingModelV2 objects. put() first stores any unsaved targets of the three to-one links,
 * then writes the record in two native calls, strings first and numbers second. After that it
 * stores the key, attaches the box store and applies pending changes to the three to-many lists.
 * The order matters because target ids must exist before they are written, and the record's key
 * must exist before list entries refer to it.
 */
package com.calderex.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for DB entity "SettingModelV2".
 */
public final class SettingModelV2Cursor extends Cursor<SettingModelV2> {

    /**
     * Property ids are copied from SettingModelV2_ once, when the class loads, and are passed to
     * the collect calls below.
     */
    private final static SettingModelV2_.SettingModelV2IdGetter ID_GETTER = SettingModelV2_.__ID_GETTER;

    private final static int __ID_child_uuid = SettingModelV2_.child_uuid.id;

    private final static int __ID_device_uuid = SettingModelV2_.device_uuid.id;

    private final static int __ID_schedule_enable = SettingModelV2_.schedule_enable.id;

    private final static int __ID_scheduleCommonId = SettingModelV2_.scheduleCommonId.id;

    private final static int __ID_scheduleVocationId = SettingModelV2_.scheduleVocationId.id;

    private final static int __ID_scheduleHolidayId = SettingModelV2_.scheduleHolidayId.id;

    private final static int __ID_createdAt = SettingModelV2_.createdAt.id;

    private final static int __ID_updatedAt = SettingModelV2_.updatedAt.id;

    public SettingModelV2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SettingModelV2_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SettingModelV2 entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(SettingModelV2 entity) {
        ToOne<ScheduleCommonV2> relationScheduleCommon = entity.scheduleCommon;
        // internalRequiresPutTarget() reports a linked object that still has to be stored. Putting
        // it here gives it the id that getTargetId() reads further down. The target cursor is
        // closed in finally, even if the put throws.
        if (relationScheduleCommon != null && relationScheduleCommon.internalRequiresPutTarget()) {
            Cursor<ScheduleCommonV2> targetCursor = getRelationTargetCursor(ScheduleCommonV2.class);
            try {
                relationScheduleCommon.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<ScheduleHolidayV2> relationScheduleHoliday = entity.scheduleHoliday;
        // The same step for the holiday link. It runs before the record is written so that
        // scheduleHolidayId receives a real id.
        if (relationScheduleHoliday != null && relationScheduleHoliday.internalRequiresPutTarget()) {
            Cursor<ScheduleHolidayV2> targetCursor = getRelationTargetCursor(ScheduleHolidayV2.class);
            try {
                relationScheduleHoliday.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<ScheduleVocationV2> relationScheduleVocation = entity.scheduleVocation;
        // The same step for the vocation link, feeding scheduleVocationId.
        if (relationScheduleVocation != null && relationScheduleVocation.internalRequiresPutTarget()) {
            Cursor<ScheduleVocationV2> targetCursor = getRelationTargetCursor(ScheduleVocationV2.class);
            try {
                relationScheduleVocation.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String child_uuid = entity.getChild_uuid();
        // A null string gets property id 0, which makes the collect call skip that slot. As a
        // result, the property is left absent rather than stored as an empty value.
        int __id1 = child_uuid != null ? __ID_child_uuid : 0;
        String device_uuid = entity.getDevice_uuid();
        int __id2 = device_uuid != null ? __ID_device_uuid : 0;
        String createdAt = entity.getCreatedAt();
        int __id7 = createdAt != null ? __ID_createdAt : 0;
        String updatedAt = entity.getUpdatedAt();
        int __id8 = updatedAt != null ? __ID_updatedAt : 0;

        // Key 0 with flag 1 opens the record and carries the four string properties. Its return
        // value is ignored because the final key comes from the closing call.
        collect400000(cursor,
                0, 1,
                __id1, child_uuid,
                __id7, createdAt,
                __id2, device_uuid,
                __id8, updatedAt);

        // Flag 2 completes the record with the entity's id and returns the stored key. The zero-id
        // slots are unused. The three link ids come from the to-one targets saved above, and
        // schedule_enable is sent as 1 or 0.
        long __key = collect313311(cursor,
                entity.getId(), 2,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_scheduleCommonId, entity.scheduleCommon.getTargetId(),
                __ID_scheduleHolidayId, entity.scheduleHoliday.getTargetId(),
                __ID_scheduleVocationId, entity.scheduleVocation.getTargetId(),
                __ID_schedule_enable, entity.getSchedule_enable() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0);

        // The key is written back first because attachEntity and the to-many updates below depend
        // on the saved id.
        entity.setId(__key);
        attachEntity(entity);
        // Pending additions and removals in appBlackList, appWhiteList and permissions are each
        // applied against the newly stored key.
        checkApplyToManyToDb(entity.appBlackList, AppBlackV2.class);
        checkApplyToManyToDb(entity.appWhiteList, AppWhiteV2.class);
        checkApplyToManyToDb(entity.permissions, PermissionV2.class);
        return __key;
    }

    private void attachEntity(SettingModelV2 entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<SettingModelV2> {
        @Override
        public Cursor<SettingModelV2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SettingModelV2Cursor(tx, cursor, boxStore);
        }
    }
}
