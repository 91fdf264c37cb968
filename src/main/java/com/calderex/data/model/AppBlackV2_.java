/*
 * Describes the AppBlackV2 entity to ObjectBox. One shared __INSTANCE owns four Property objects,
 * and the EntityInfo getters hand out the static name, class, property list, id getter and cursor
 * factory that the store and AppBlackV2Cursor use. The cursor reads each Property's id to tag
 * values in put.
 */
package com.calderex.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AppBlackV2", as buildEntityAppBlackV2 in MyObjectBox describes them.
 */
public final class AppBlackV2_ implements EntityInfo<AppBlackV2> {

    /**
     * Declared before the properties because each Property constructor receives it; placed lower,
     * they would get null while the class is set up.
     */
    public static final AppBlackV2_ __INSTANCE = new AppBlackV2_();

    /**
     * The true flag marks this as the id property; getIdProperty returns the same object.
     */
    public static final Property<AppBlackV2> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<AppBlackV2> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<AppBlackV2> package_name = new Property<>(__INSTANCE, 2, 3, String.class, "package_name");

    public static final Property<AppBlackV2> settingId = new Property<>(__INSTANCE, 3, 4, long.class, "settingId");

    /**
     * Kept in the same order as each Property's ordinal, 0 through 3.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AppBlackV2>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            package_name,
            settingId
    };

    public static final Property<AppBlackV2> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<AppBlackV2> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<AppBlackV2>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AppBlackV2> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AppBlackV2> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AppBlackV2> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final Class<AppBlackV2> __ENTITY_CLASS = AppBlackV2.class;

    public static final String __ENTITY_NAME = "AppBlackV2";

    public static final String __DB_NAME = "AppBlackV2";

    public static final int __ENTITY_ID = 9;

    public static final CursorFactory<AppBlackV2> __CURSOR_FACTORY = new AppBlackV2Cursor.Factory();

    /**
     * Shared with AppBlackV2Cursor, whose getId goes through it to the entity's own getId.
     */
    static final AppBlackV2IdGetter __ID_GETTER = new AppBlackV2IdGetter();

    static final class AppBlackV2IdGetter implements IdGetter<AppBlackV2> {
        @Override
        public long getId(AppBlackV2 object) {
            return object.getId();
        }
    }

}
