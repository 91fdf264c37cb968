/*
 * Writes AppBlackV2 objects into an ObjectBox store. The Factory gives the store a new cursor per
 * transaction. put packs name, package_name and settingId into one native collect call, tagging
 * each value with the property id held in AppBlackV2_.
 */
package com.calderex.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "AppBlackV2".
 */
public final class AppBlackV2Cursor extends Cursor<AppBlackV2> {
    static final class Factory implements CursorFactory<AppBlackV2> {
        @Override
        public Cursor<AppBlackV2> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppBlackV2Cursor(tx, cursor, boxStore);
        }
    }

    private final static AppBlackV2_.AppBlackV2IdGetter ID_GETTER = AppBlackV2_.__ID_GETTER;

    private final static int __ID_name = AppBlackV2_.name.id;
    private final static int __ID_package_name = AppBlackV2_.package_name.id;
    private final static int __ID_settingId = AppBlackV2_.settingId.id;

    public AppBlackV2Cursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppBlackV2_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AppBlackV2 entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(AppBlackV2 entity) {
        String name = entity.getName();
        // A null string is sent with id 0, the same id every unused slot below carries, so that
        // property is left out of the write.
        int __id1 = name != null ? __ID_name : 0;
        String package_name = entity.getPackage_name();
        int __id2 = package_name != null ? __ID_package_name : 0;

        // Carries the first and complete flags together, so this single call writes the whole
        // object; settingId goes in a long slot and is always written.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, name, __id2, package_name,
                0, null, 0, null, __ID_settingId,
                entity.getSettingId(), 0, 0L, 0, 0L,
                0, 0, 0, 0, 0,
                0, 0, 0.0F, 0, 0.0);
        // The returned id is written back, so an object put with id 0 carries its newly assigned
        // id afterwards.
        entity.setId(__assignedId);

        return __assignedId;
    }

}
