/*
 * Saves ScheduleVocationV2 objects. put() writes id, settingId and enable in one collect call and
 * stores the returned key on the object. It then sets the box store reference and applies pending
 * changes to the object's scheduleDays list. The two property ids are resolved from
 * ScheduleVocationV2_ at class load, and the nested Factory creates a cursor for each native
 * cursor handle.
 */
package com.calderex.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "ScheduleVocationV2".
 */
public final class ScheduleVocationV2Cursor extends Cursor<ScheduleVocationV2> {

    private final static ScheduleVocationV2_.ScheduleVocationV2IdGetter ID_GETTER = ScheduleVocationV2_.__ID_GETTER;

    /**
     * Resolves to model property id 3, and __ID_enable resolves to 4. Both are the ids the native
     * call expects, not array positions.
     */
    private final static int __ID_settingId = ScheduleVocationV2_.settingId.id;

    private final static int __ID_enable = ScheduleVocationV2_.enable.id;

    public ScheduleVocationV2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ScheduleVocationV2_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ScheduleVocationV2 entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(ScheduleVocationV2 entity) {
        // A single call with flag 3 (first and last part at once) carries the whole record and
        // returns its key. A true enable becomes 1 and false becomes 0, and the remaining zero
        // pairs mark unused slots.
        long __key = collect004000(cursor, entity.getId(), 3,
                __ID_settingId, entity.getSettingId(),
                __ID_enable, entity.getEnable() ? 1 : 0,
                0, 0, 0, 0);

        entity.setId(__key);
        attachEntity(entity);
        // Needs the key set just above, because the stored relation links point at this vocation's
        // id.
        checkApplyToManyToDb(entity.scheduleDays, ScheduleDayV2.class);
        return __key;
    }

    private void attachEntity(ScheduleVocationV2 entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<ScheduleVocationV2> {
        @Override
        public Cursor<ScheduleVocationV2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ScheduleVocationV2Cursor(tx, cursor, boxStore);
        }
    }
}
