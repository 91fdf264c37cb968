/*
 * Writes TimeSpanV2 entities to ObjectBox. The store creates cursors through Factory, and put
 * flattens an entity's two strings and scheduleId into one native collect call keyed by property
 * ids cached from TimeSpanV2_, then stores the returned id back on the entity.
 */
package com.calderex.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 的游标对象，用于插入、删除和更新实体 和 遍历查询结果集中的实体。
 *
 */
public final class TimeSpanV2Cursor extends Cursor<TimeSpanV2> {
    static final class Factory implements CursorFactory<TimeSpanV2> {
        @Override
        public Cursor<TimeSpanV2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TimeSpanV2Cursor(tx, cursor, boxStore);
        }
    }

    /**
     * Reads the ObjectBox id of an entity
     */
    private final static TimeSpanV2_.TimeSpanV2IdGetter ID_GETTER = TimeSpanV2_.__ID_GETTER;

    /**
     * Property ids, not ordinals, taken from TimeSpanV2_, e.g. end_time resolves to 2; they tell
     * the native call which column each value fills.
     */
    private final static int __ID_end_time = TimeSpanV2_.end_time.id;
    private final static int __ID_start_time = TimeSpanV2_.start_time.id;
    private final static int __ID_scheduleId = TimeSpanV2_.scheduleId.id;

    public TimeSpanV2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TimeSpanV2_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TimeSpanV2 entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 添加和更新对象到ObjectBox中，添加之后，该对象会被赋予long类型的ID标识对象。
     */
    @Override
    public long put(TimeSpanV2 entity) {
        String end_time = entity.getEnd_time();
        // A null string is passed with property id 0, which marks its slot as unused so nothing is
        // written for it; the zero slots in the call below are unused the same way.
        int __id1 = end_time != null ? __ID_end_time : 0;
        String start_time = entity.getStart_time();
        int __id2 = start_time != null ? __ID_start_time : 0;

        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id1, end_time, __id2, start_time,
                0, null, 0, null, __ID_scheduleId,
                entity.getScheduleId(), 0, 0L, 0, 0L,
                0, 0, 0, 0, 0,
                0, 0, 0.0F, 0, 0.0);
        // Writing the assigned id back keeps the entity tied to its stored row for later puts.
        entity.setId(__assignedId);

        return __assignedId;
    }

}
