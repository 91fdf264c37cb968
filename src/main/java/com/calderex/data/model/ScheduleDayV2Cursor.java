/*
 * Saves a ScheduleDayV2 object. Its three nullable strings and three long-slot fields are sent in
 * one native put, the assigned id is set on the object, the object is tied to the store, and then
 * its timeSpans list is written. The order matters because the list step needs the id that the put
 * assigns. Instances come from the nested Factory.
 */
package com.calderex.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor 类用于 ScheduleDayV2 实体类的数据库操作
 */
public final class ScheduleDayV2Cursor extends Cursor<ScheduleDayV2> {
    private final static ScheduleDayV2_.ScheduleDayV2IdGetter ID_GETTER = ScheduleDayV2_.__ID_GETTER;
    // 属性的id
    private final static int __ID_type = ScheduleDayV2_.type.id;
    private final static int __ID_week_day = ScheduleDayV2_.week_day.id;
    private final static int __ID_parentScheduleType = ScheduleDayV2_.parentScheduleType.id;
    private final static int __ID_date = ScheduleDayV2_.date.id;
    private final static int __ID_parentScheduleId = ScheduleDayV2_.parentScheduleId.id;
    private final static int __ID_enable = ScheduleDayV2_.enable.id;


    public ScheduleDayV2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ScheduleDayV2_.__INSTANCE, boxStore);
    }

    @Internal
    @Override
    public long getId(ScheduleDayV2 entity) {
        return ID_GETTER.getId(entity);
    }

    @Internal
    @Override
    public long put(ScheduleDayV2 entity) {
        String typeIfNotNull;
        String week_dayIfNotNull;
        String parentScheduleTypeIfNotNull;
        typeIfNotNull = entity.getType();
        // Each string that is null is paired with id 0, so its slot is skipped. A null type,
        // week_day or parentScheduleType is therefore left unwritten.
        int __id2 = typeIfNotNull != null ? __ID_type : 0;
        week_dayIfNotNull = entity.getWeek_day();
        int __id3 = week_dayIfNotNull != null ? __ID_week_day : 0;
        parentScheduleTypeIfNotNull = entity.getParentScheduleType();
        int __id6 = parentScheduleTypeIfNotNull != null ? __ID_parentScheduleType : 0;

        // Three string slots are filled and the fourth pair (0, null) stays unused. The long slots
        // take date, parentScheduleId and enable as 1 or 0, and the int, float and double pairs
        // are all id 0.
        long __assignedId =
                collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, typeIfNotNull, __id3, week_dayIfNotNull, __id6, parentScheduleTypeIfNotNull, 0, null, __ID_date, entity.getDate(), __ID_parentScheduleId, entity.getParentScheduleId(), __ID_enable, (long) (entity.getEnable() ? 1 : 0), 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // The id is set before attachEntity and the timeSpans step, which both rely on the object
        // now having its stored id.
        entity.setId(__assignedId);
        attachEntity(entity);
        // Applies pending changes in timeSpans to relation 10, the one declared toward TimeSpanV2
        // in MyObjectBox.
        checkApplyToManyToDb(entity.timeSpans, TimeSpanV2.class);
        return __assignedId;
    }

    @Internal
    private void attachEntity(ScheduleDayV2 entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<ScheduleDayV2> {
        @Override
        public Cursor<ScheduleDayV2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Gives each transaction's native cursor handle its own ScheduleDayV2Cursor.
            return new ScheduleDayV2Cursor(tx, cursor, boxStore);
        }
    }
}
