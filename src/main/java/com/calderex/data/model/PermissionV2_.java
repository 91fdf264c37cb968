/*
 * Holds the static metadata for PermissionV2: its names, entity id 2, one Property per stored
 * field, the id getter and the cursor factory. All of it is served through the EntityInfo getters.
 * MyObjectBox registers __INSTANCE, and PermissionV2Cursor reads its property ids and id getter
 * from here. The ids must match the PermissionV2 block in MyObjectBox.
 */
package com.calderex.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PermissionV2". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PermissionV2_ implements EntityInfo<PermissionV2> {

    public static final String __DB_NAME = "PermissionV2";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "PermissionV2";
    public static final Class<PermissionV2> __ENTITY_CLASS = PermissionV2.class;

    public static final io.objectbox.Property<PermissionV2> id;
    public static final io.objectbox.Property<PermissionV2> enabled;
    public static final io.objectbox.Property<PermissionV2> name;
    public static final io.objectbox.Property<PermissionV2> settingId;

    public static final io.objectbox.Property<PermissionV2>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<PermissionV2> __ID_PROPERTY;
    /**
     * __INSTANCE must stay declared above the static block. Static initializers run in text order,
     * and the properties built there take it as their owner, so moving it below would give them
     * null.
     */
    public static final PermissionV2_ __INSTANCE = new PermissionV2_();


    static {
        // The second number is the Property's slot in __ALL_PROPERTIES (0 to 3) and the third is
        // its model property id (1 to 4). For example, enabled is slot 1 with id 2, as declared in
        // MyObjectBox.
        id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        enabled = new io.objectbox.Property<>(__INSTANCE, 1, 2, boolean.class, "enabled");
        name = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "name");
        settingId = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "settingId");
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                enabled,
                name,
                settingId
        };
        __ID_PROPERTY = id;
    }

    @Override
    public String getEntityName() {
        return "PermissionV2";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public Class<PermissionV2> getEntityClass() {
        return PermissionV2.class;
    }

    @Override
    public String getDbName() {
        return "PermissionV2";
    }

    @Override
    public io.objectbox.Property<PermissionV2>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<PermissionV2> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PermissionV2> getIdGetter() {
        // __ID_GETTER and __CURSOR_FACTORY are declared after the static block but are assigned
        // during class initialization, so they are set before any getter can run.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PermissionV2> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class PermissionV2IdGetter implements IdGetter<PermissionV2> {
        @Override
        public long getId(PermissionV2 object) {
            // Reads the object's own id field. PermissionV2Cursor.getId goes through this.
            return object.getId();
        }
    }

    @Internal
    static final PermissionV2IdGetter __ID_GETTER = new PermissionV2IdGetter();

    @Internal
    public static final CursorFactory<PermissionV2> __CURSOR_FACTORY = new PermissionV2Cursor.Factory();
}
