/*
 * Describes the stored layout of ScheduleDayV2 records for ObjectBox. The singleton __INSTANCE
 * hands the library the entity's names, model entity id 11, seven typed properties, the id
 * property, an id getter and the cursor factory. The static Property fields also serve as query
 * keys. The timeSpans RelationInfo links each day to a list of TimeSpanV2 records. All state is
 * static and final, and the instance methods only return these constants.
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
 * Properties for entity "ScheduleDayV2". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ScheduleDayV2_ implements EntityInfo<ScheduleDayV2> {

    public static final String __DB_NAME = "ScheduleDayV2";

    public static final int __ENTITY_ID = 11;

    public static final String __ENTITY_NAME = "ScheduleDayV2";

    public static final Class<ScheduleDayV2> __ENTITY_CLASS = ScheduleDayV2.class;

    public static final CursorFactory<ScheduleDayV2> __CURSOR_FACTORY = new ScheduleDayV2Cursor.Factory();

    static final ScheduleDayV2IdGetter __ID_GETTER = new ScheduleDayV2IdGetter();

    /**
     * Declared before every Property and RelationInfo because Java runs static initializers in
     * text order. If it were placed later, those constructors would receive null as their owning
     * entity.
     */
    public final static ScheduleDayV2_ __INSTANCE = new ScheduleDayV2_();

    /**
     * Arguments are the owner, the ordinal (index in __ALL_PROPERTIES), the model property id, the
     * Java type and the name. The trailing true marks this as the id property, stored as "id". In
     * this entity the property id is always ordinal + 1, for example ordinal 0 gives id 1 and
     * week_day's ordinal 4 gives id 5.
     */
    public final static Property<ScheduleDayV2> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ScheduleDayV2> date = new Property<>(__INSTANCE, 1, 2, long.class, "date");

    public final static Property<ScheduleDayV2> enable = new Property<>(__INSTANCE, 2, 3, boolean.class, "enable");

    public final static Property<ScheduleDayV2> type = new Property<>(__INSTANCE, 3, 4, String.class, "type");

    public final static Property<ScheduleDayV2> week_day = new Property<>(__INSTANCE, 4, 5, String.class, "week_day");

    public final static Property<ScheduleDayV2> parentScheduleId = new Property<>(__INSTANCE, 5, 6, long.class, "parentScheduleId");

    public final static Property<ScheduleDayV2> parentScheduleType = new Property<>(__INSTANCE, 6, 7, String.class, "parentScheduleType");

    /**
     * The order must match the ordinals passed above, because each ordinal is read as an index
     * into this array.
     */
    public final static Property<ScheduleDayV2>[] __ALL_PROPERTIES = new Property[]{
        id,
        date,
        enable,
        type,
        week_day,
        parentScheduleId,
        parentScheduleType
    };

    public final static Property<ScheduleDayV2> __ID_PROPERTY = id;

    /**
     * A standalone to-many relation with model relation id 10. The anonymous getter returns the
     * entity's own timeSpans list, so the library reaches it without reflection.
     */
    public final static RelationInfo<ScheduleDayV2, TimeSpanV2> timeSpans = new RelationInfo<>(__INSTANCE,
        TimeSpanV2_.__INSTANCE, new ToManyGetter<ScheduleDayV2, TimeSpanV2>() {
            @Override
            public List<TimeSpanV2> getToMany(ScheduleDayV2 entity) {
                return entity.timeSpans;
            }
        }, 10);

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ScheduleDayV2> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ScheduleDayV2> [] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ScheduleDayV2> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ScheduleDayV2> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ScheduleDayV2> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Gives the library the entity's id through getId() instead of reflective field access.
     */
    static final class ScheduleDayV2IdGetter implements IdGetter<ScheduleDayV2> {
        @Override
        public long getId(ScheduleDayV2 object) {
            return object.getId();
        }
    }
}
