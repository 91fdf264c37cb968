/*
 * Describes the TimeSpanV2 entity to ObjectBox. Four Property constants give each field its
 * ordinal and database property id, and the EntityInfo methods return the entity name, class, id
 * property, id getter, cursor factory and entity id 8 to the store. TimeSpanV2Cursor reads these
 * property ids when writing, and queries use the same Property fields. __INSTANCE comes first
 * because each Property receives it during class initialization.
 */
package com.calderex.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "TimeSpanV2". Can be used for QueryBuilder and for referencing DB names.
 */
public final class TimeSpanV2_ implements EntityInfo<TimeSpanV2> {

// Leave INSTANCE first: it's used by all the properties

    public static final TimeSpanV2_ __INSTANCE = new TimeSpanV2_();

    public static final Property<TimeSpanV2> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<TimeSpanV2> end_time = new Property<>(__INSTANCE, 1, 2, String.class, "end_time");

    public static final Property<TimeSpanV2> start_time = new Property<>(__INSTANCE, 2, 3, String.class, "start_time");

    /**
     * Plain long column; TimeSpanV2Cursor.put always passes its id, so the value is written even
     * when it is zero.
     */
    public static final Property<TimeSpanV2> scheduleId = new Property<>(__INSTANCE, 3, 4, long.class, "scheduleId");

    /**
     * Each element's index equals the ordinal passed to its constructor, e.g. start_time has
     * ordinal 2 and is the third entry.
     */
    @SuppressWarnings("unchecked")
    public static final Property<TimeSpanV2>[] __ALL_PROPERTIES = new Property[]{
            id,
            end_time,
            start_time,
            scheduleId
    };

    public static final Property<TimeSpanV2> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<TimeSpanV2> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<TimeSpanV2>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TimeSpanV2> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TimeSpanV2> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TimeSpanV2> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final Class<TimeSpanV2> __ENTITY_CLASS = TimeSpanV2.class;

    public static final String __ENTITY_NAME = "TimeSpanV2";

    public static final String __DB_NAME = "TimeSpanV2";

    public static final int __ENTITY_ID = 8;

    public static final CursorFactory<TimeSpanV2> __CURSOR_FACTORY = new TimeSpanV2Cursor.Factory();

    static final TimeSpanV2IdGetter __ID_GETTER = new TimeSpanV2IdGetter();

    /**
     * Used through getIdGetter and also directly by TimeSpanV2Cursor, which caches __ID_GETTER to
     * read entity ids in getId.
     */
    static final class TimeSpanV2IdGetter implements IdGetter<TimeSpanV2> {
        @Override
        public long getId(TimeSpanV2 object) {
            return object.getId();
        }
    }

}
