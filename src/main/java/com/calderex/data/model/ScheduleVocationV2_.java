/*
 * Declares the ObjectBox layout of ScheduleVocationV2 records. It carries model entity id 6,
 * properties id, enable and settingId, the id getter and the cursor factory, all exposed through
 * __INSTANCE. The cursor reads property ids from here. The scheduleDays RelationInfo gives each
 * vocation its own list of ScheduleDayV2 records, separate from the holiday list.
 */
package com.calderex.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Properties for entity "ScheduleVocationV2". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ScheduleVocationV2_ implements EntityInfo<ScheduleVocationV2> {

    public static final String __DB_NAME = "ScheduleVocationV2";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "ScheduleVocationV2";

    public static final Class<ScheduleVocationV2> __ENTITY_CLASS = ScheduleVocationV2.class;

    public static final CursorFactory<ScheduleVocationV2> __CURSOR_FACTORY = new ScheduleVocationV2Cursor.Factory();

    static final ScheduleVocationV2IdGetter __ID_GETTER = new ScheduleVocationV2IdGetter();

    /**
     * Placed ahead of the properties so that each Property constructor receives a non-null owner
     * during static initialization.
     */
    public final static ScheduleVocationV2_ __INSTANCE = new ScheduleVocationV2_();

    /**
     * The id property uses ordinal 0 and model property id 1.
     */
    public final static Property<ScheduleVocationV2> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * As in ScheduleHolidayV2_, enable has ordinal 1 but id 4, and settingId has ordinal 2 but id
     * 3. The array below follows the ordinals, and the cursor follows the ids.
     */
    public final static Property<ScheduleVocationV2> enable = new Property<>(__INSTANCE, 1, 4, boolean.class, "enable");

    public final static Property<ScheduleVocationV2> settingId = new Property<>(__INSTANCE, 2, 3, long.class, "settingId");

    public final static Property<ScheduleVocationV2>[] __ALL_PROPERTIES = new Property[]{
        id,
        enable,
        settingId
    };

    public final static Property<ScheduleVocationV2> __ID_PROPERTY = id;

    /**
     * A to-many relation to ScheduleDayV2 with model relation id 12, which differs from the
     * holiday relation's id 11 over the same target type. The getter hands back the entity's
     * scheduleDays field directly.
     */
    public final static RelationInfo<ScheduleVocationV2, ScheduleDayV2> scheduleDays = new RelationInfo<>(__INSTANCE,
        ScheduleDayV2_.__INSTANCE, new ToManyGetter<ScheduleVocationV2, ScheduleDayV2>() {
            @Override
            public List<ScheduleDayV2> getToMany(ScheduleVocationV2 entity) {
                return entity.scheduleDays;
            }
        }, 12);

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ScheduleVocationV2> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ScheduleVocationV2> [] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ScheduleVocationV2> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ScheduleVocationV2> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ScheduleVocationV2> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the id through getId() so the library reads it without reflection.
     */
    static final class ScheduleVocationV2IdGetter implements IdGetter<ScheduleVocationV2> {
        @Override
        public long getId(ScheduleVocationV2 object) {
            return object.getId();
        }
    }
}
