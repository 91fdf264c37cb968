/*
 * Describes the SettingModelV2 entity to ObjectBox. Each static Property pairs a field with its
 * ordinal and its database property id. The RelationInfo fields tie three to-one links (through
 * the scheduleCommonId, scheduleHolidayId and scheduleVocationId properties) and three to-many
 * lists to their target entities' metadata. The EntityInfo methods hand these constants to the
 * store, queries build conditions from the Property fields, and the cursor factory and id getter
 * let the store write entities and read their ids. __INSTANCE is declared before every other
 * static field because each Property and RelationInfo receives it during class initialization.
 */
package com.calderex.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "SettingModelV2". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SettingModelV2_ implements EntityInfo<SettingModelV2> {

// Leave INSTANCE first: it's used by all the properties

    public static final SettingModelV2_ __INSTANCE = new SettingModelV2_();

    /**
     * Arguments are the owning entity info, the ordinal (its index in __ALL_PROPERTIES), the
     * property id used in the database model, the Java type and the name; the trailing true and
     * "id" mark this as the id property with database name id.
     */
    public static final Property<SettingModelV2> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<SettingModelV2> child_uuid = new Property<>(__INSTANCE, 1, 2, String.class, "child_uuid");

    public static final Property<SettingModelV2> createdAt = new Property<>(__INSTANCE, 2, 3, String.class, "createdAt");

    public static final Property<SettingModelV2> device_uuid = new Property<>(__INSTANCE, 3, 4, String.class, "device_uuid");

    /**
     * Ordinal and property id differ here: schedule_enable sits at index 4 of __ALL_PROPERTIES but
     * carries property id 6, while updatedAt below has ordinal 5 and id 5, so a column lookup by
     * id has to use the id and not the position.
     */
    public static final Property<SettingModelV2> schedule_enable = new Property<>(__INSTANCE, 4, 6, boolean.class, "schedule_enable");

    public static final Property<SettingModelV2> updatedAt = new Property<>(__INSTANCE, 5, 5, String.class, "updatedAt");

    /**
     * Holds the id of the linked ScheduleCommonV2 row; the scheduleCommon RelationInfo below is
     * built on this property.
     */
    public static final Property<SettingModelV2> scheduleCommonId = new Property<>(__INSTANCE, 6, 7, long.class, "scheduleCommonId",
            true);

    public static final Property<SettingModelV2> scheduleHolidayId = new Property<>(__INSTANCE, 7, 8, long.class, "scheduleHolidayId",
            true);

    public static final Property<SettingModelV2> scheduleVocationId = new Property<>(__INSTANCE, 8, 9, long.class, "scheduleVocationId",
            true);

    /**
     * Element order matches the ordinals passed to each constructor above, e.g. scheduleVocationId
     * with ordinal 8 is the ninth entry; getAllProperties returns this same array instance.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SettingModelV2>[] __ALL_PROPERTIES = new Property[]{
            id,
            child_uuid,
            createdAt,
            device_uuid,
            schedule_enable,
            updatedAt,
            scheduleCommonId,
            scheduleHolidayId,
            scheduleVocationId
    };

    public static final Property<SettingModelV2> __ID_PROPERTY = id;

    /**
     * To-one link: the target id lives in scheduleCommonId, and the anonymous getter hands the
     * store the entity's ToOne holder so it can resolve or update the linked ScheduleCommonV2.
     */
    public static final RelationInfo<SettingModelV2, ScheduleCommonV2> scheduleCommon =
            new RelationInfo<>(__INSTANCE, ScheduleCommonV2_.__INSTANCE,
                    scheduleCommonId, new ToOneGetter<SettingModelV2, ScheduleCommonV2>() {
                @Override
                public ToOne<ScheduleCommonV2> getToOne(SettingModelV2 entity) {
                    return entity.scheduleCommon;
                }
            });

    public static final RelationInfo<SettingModelV2, ScheduleHolidayV2> scheduleHoliday =
            new RelationInfo<>(__INSTANCE, ScheduleHolidayV2_.__INSTANCE,
                    scheduleHolidayId, new ToOneGetter<SettingModelV2, ScheduleHolidayV2>() {
                @Override
                public ToOne<ScheduleHolidayV2> getToOne(SettingModelV2 entity) {
                    return entity.scheduleHoliday;
                }
            });

    public static final RelationInfo<SettingModelV2, ScheduleVocationV2> scheduleVocation =
            new RelationInfo<>(__INSTANCE, ScheduleVocationV2_.__INSTANCE,
                    scheduleVocationId, new ToOneGetter<SettingModelV2, ScheduleVocationV2>() {
                @Override
                public ToOne<ScheduleVocationV2> getToOne(SettingModelV2 entity) {
                    return entity.scheduleVocation;
                }
            });

    /**
     * To-many link to AppBlackV2 with no id property on this entity; the getter exposes the
     * entity's appBlackList list, and appWhiteList and permissions below follow the same pattern
     * with their own target metadata and trailing number.
     */
    public static final RelationInfo<SettingModelV2, AppBlackV2> appBlackList =
            new RelationInfo<>(__INSTANCE, AppBlackV2_.__INSTANCE,
                    new ToManyGetter<SettingModelV2, AppBlackV2>() {
                        @Override
                        public List<AppBlackV2> getToMany(SettingModelV2 entity) {
                            return entity.appBlackList;
                        }
                    }, 13);

    public static final RelationInfo<SettingModelV2, AppWhiteV2> appWhiteList =
            new RelationInfo<>(__INSTANCE, AppWhiteV2_.__INSTANCE,
                    new ToManyGetter<SettingModelV2, AppWhiteV2>() {
                        @Override
                        public List<AppWhiteV2> getToMany(SettingModelV2 entity) {
                            return entity.appWhiteList;
                        }
                    }, 14);

    public static final RelationInfo<SettingModelV2, PermissionV2> permissions =
            new RelationInfo<>(__INSTANCE, PermissionV2_.__INSTANCE,
                    new ToManyGetter<SettingModelV2, PermissionV2>() {
                        @Override
                        public List<PermissionV2> getToMany(SettingModelV2 entity) {
                            return entity.permissions;
                        }
                    }, 5);

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<SettingModelV2> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SettingModelV2>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SettingModelV2> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SettingModelV2> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SettingModelV2> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final Class<SettingModelV2> __ENTITY_CLASS = SettingModelV2.class;

    public static final String __ENTITY_NAME = "SettingModelV2";

    public static final String __DB_NAME = "SettingModelV2";

    /**
     * Entity id of SettingModelV2 in the store's model; TimeSpanV2_ declares 8 for its entity.
     */
    public static final int __ENTITY_ID = 7;

    public static final CursorFactory<SettingModelV2> __CURSOR_FACTORY = new SettingModelV2Cursor.Factory();

    static final SettingModelV2IdGetter __ID_GETTER = new SettingModelV2IdGetter();

    /**
     * Reads the id through the entity's getId; returned by getIdGetter for the store to use on
     * existing objects.
     */
    static final class SettingModelV2IdGetter implements IdGetter<SettingModelV2> {
        @Override
        public long getId(SettingModelV2 object) {
            return object.getId();
        }
    }

}
