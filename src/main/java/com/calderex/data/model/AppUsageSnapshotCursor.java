/*
 * Writes AppUsageSnapshot objects into an ObjectBox store. The Factory gives the store a new
 * cursor per transaction. put sends usageDataJson, dateString and timestamp in one native collect
 * call, each tagged with the property id read from AppUsageSnapshot_, so dateString travels with
 * its id of 6.
 */
package com.calderex.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "AppUsageSnapshot".
 */
public final class AppUsageSnapshotCursor extends Cursor<AppUsageSnapshot> {
    static final class Factory implements CursorFactory<AppUsageSnapshot> {
        @Override
        public Cursor<AppUsageSnapshot> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppUsageSnapshotCursor(tx, cursor, boxStore);
        }
    }

    private final static AppUsageSnapshot_.AppUsageSnapshotIdGetter ID_GETTER = AppUsageSnapshot_.__ID_GETTER;

    private final static int __ID_timestamp = AppUsageSnapshot_.timestamp.id;
    private final static int __ID_usageDataJson = AppUsageSnapshot_.usageDataJson.id;
    private final static int __ID_dateString = AppUsageSnapshot_.dateString.id;

    public AppUsageSnapshotCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppUsageSnapshot_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AppUsageSnapshot entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(AppUsageSnapshot entity) {
        String usageDataJson = entity.getUsageDataJson();
        // A null string is sent with id 0, like every unused slot in the call, so that property is
        // left out of the write.
        int __id2 = usageDataJson != null ? __ID_usageDataJson : 0;
        String dateString = entity.getDateString();
        int __id3 = dateString != null ? __ID_dateString : 0;

        // timestamp sits in a long slot with its id regardless of value, so it is always written;
        // the first and complete flags together make this one call write the whole object.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, usageDataJson, __id3, dateString,
                0, null, 0, null, __ID_timestamp,
                entity.getTimestamp(), 0, 0L, 0, 0L,
                0, 0, 0, 0, 0,
                0, 0, 0.0F, 0, 0.0);
        // The returned id is written back, so a snapshot put with id 0 carries its newly assigned
        // id afterwards.
        entity.setId(__assignedId);

        return __assignedId;
    }

}
