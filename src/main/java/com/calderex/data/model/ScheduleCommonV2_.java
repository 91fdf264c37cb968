/*
 * Holds the static metadata for ScheduleCommonV2: entity id 3, three Property objects and the
 * scheduleDays to-many relation, all served through the EntityInfo getters. The static block
 * builds the properties and the relation against __INSTANCE. The relation reads an object's list
 * through an anonymous getter and carries relation id 9, the same as MyObjectBox.
 * ScheduleCommonV2Cursor takes its property ids and id getter from here.
 */
package com.calderex.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Properties for entity "ScheduleCommonV2". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ScheduleCommonV2_ implements EntityInfo<ScheduleCommonV2> {

    public static final String __DB_NAME = "ScheduleCommonV2";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "ScheduleCommonV2";
    public static final Class<ScheduleCommonV2> __ENTITY_CLASS = ScheduleCommonV2.class;

    public static final io.objectbox.Property<ScheduleCommonV2> id;
    public static final io.objectbox.Property<ScheduleCommonV2> enable;
    public static final io.objectbox.Property<ScheduleCommonV2> settingId;

    public static final io.objectbox.Property<ScheduleCommonV2>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<ScheduleCommonV2> __ID_PROPERTY;
    public static final ScheduleCommonV2_ __INSTANCE = new ScheduleCommonV2_();
    /**
     * scheduleDays is assigned at the end of the static block, after __INSTANCE and the properties
     * already exist.
     */
    public static final RelationInfo<ScheduleCommonV2, ScheduleDayV2> scheduleDays;

    static {
        id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        // The ordinal follows the array order below, while the id follows the model. enable is
        // slot 1 with id 4, and settingId is slot 2 with id 3.
        enable = new io.objectbox.Property<>(__INSTANCE, 1, 4, boolean.class, "enable");
        settingId = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "settingId");
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                id,
                enable,
                settingId
        };
        __ID_PROPERTY = id;
        // The arguments are the source info, the target info (ScheduleDayV2_), a getter for the
        // list, and relation id 9 from MyObjectBox.
        scheduleDays = new RelationInfo<>(__INSTANCE, ScheduleDayV2_.__INSTANCE,
                new ToManyGetter<ScheduleCommonV2, ScheduleDayV2>() {
                    @Override
                    public List<ScheduleDayV2> getToMany(ScheduleCommonV2 entity) {
                        // Returns the object's list field itself, so changes made to that list are
                        // the ones seen here.
                        return entity.scheduleDays;
                    }
                }, 9);
    }

    @Override
    public String getEntityName() {
        return "ScheduleCommonV2";
    }

    @Override
    public int getEntityId() {
        // Must stay equal to __ENTITY_ID and to the entity id given to ScheduleCommonV2 in
        // MyObjectBox.
        return 3;
    }

    @Override
    public Class<ScheduleCommonV2> getEntityClass() {
        return ScheduleCommonV2.class;
    }

    @Override
    public String getDbName() {
        return "ScheduleCommonV2";
    }

    @Override
    public io.objectbox.Property<ScheduleCommonV2>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ScheduleCommonV2> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ScheduleCommonV2> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ScheduleCommonV2> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ScheduleCommonV2IdGetter implements IdGetter<ScheduleCommonV2> {
        @Override
        public long getId(ScheduleCommonV2 object) {
            // Reads the object's id field. ScheduleCommonV2Cursor.getId goes through this.
            return object.getId();
        }
    }

    @Internal
    static final ScheduleCommonV2IdGetter __ID_GETTER = new ScheduleCommonV2IdGetter();

    @Internal
    public static final CursorFactory<ScheduleCommonV2> __CURSOR_FACTORY = new ScheduleCommonV2Cursor.Factory();
}
