/*
 * Describes the AppUsageSnapshot entity to ObjectBox. One shared __INSTANCE owns four Property
 * objects, and the EntityInfo getters hand out the static name, class, property list, id getter
 * and cursor factory that the store and AppUsageSnapshotCursor use. The cursor takes each
 * Property's id to tag the values it writes.
 */
package com.calderex.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AppUsageSnapshot", as buildEntityAppUsageSnapshot in MyObjectBox describes them.
 */
public final class AppUsageSnapshot_ implements EntityInfo<AppUsageSnapshot> {

    /**
     * Declared before the properties because each Property constructor receives it; placed lower,
     * they would get null while the class is set up.
     */
    public static final AppUsageSnapshot_ __INSTANCE = new AppUsageSnapshot_();

    /**
     * The true flag marks this as the id property; getIdProperty returns the same object.
     */
    public static final Property<AppUsageSnapshot> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<AppUsageSnapshot> timestamp = new Property<>(__INSTANCE, 1, 2, long.class, "timestamp");

    public static final Property<AppUsageSnapshot> usageDataJson = new Property<>(__INSTANCE, 2, 3, String.class, "usageDataJson");

    /**
     * Ordinal 3 but property id 6: the ordinal is the place in __ALL_PROPERTIES, while the id is
     * what the cursor sends with the value.
     */
    public static final Property<AppUsageSnapshot> dateString = new Property<>(__INSTANCE, 3, 6, String.class, "dateString");

    /**
     * Kept in ordinal order, 0 through 3.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AppUsageSnapshot>[] __ALL_PROPERTIES = new Property[]{
            id,
            timestamp,
            usageDataJson,
            dateString
    };

    public static final Property<AppUsageSnapshot> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<AppUsageSnapshot> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<AppUsageSnapshot>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AppUsageSnapshot> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AppUsageSnapshot> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AppUsageSnapshot> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final Class<AppUsageSnapshot> __ENTITY_CLASS = AppUsageSnapshot.class;

    public static final String __ENTITY_NAME = "AppUsageSnapshot";

    public static final String __DB_NAME = "AppUsageSnapshot";

    public static final int __ENTITY_ID = 12;

    public static final CursorFactory<AppUsageSnapshot> __CURSOR_FACTORY = new AppUsageSnapshotCursor.Factory();

    /**
     * Shared with AppUsageSnapshotCursor, whose getId goes through it to the entity's own getId.
     */
    static final AppUsageSnapshotIdGetter __ID_GETTER = new AppUsageSnapshotIdGetter();

    static final class AppUsageSnapshotIdGetter implements IdGetter<AppUsageSnapshot> {
        @Override
        public long getId(AppUsageSnapshot object) {
            return object.getId();
        }
    }

}
