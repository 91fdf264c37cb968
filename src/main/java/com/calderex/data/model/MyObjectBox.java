/*
 * Defines the database schema for ten entities and hands back a store builder set up with it.
 * builder() takes the serialized model from getModel() and registers each entity's info object.
 * getModel() calls one helper per entity, and each helper declares an id/uid pair for the entity,
 * its properties, its indexes and its relations. Each helper must finish with entityDone() before
 * the next one opens an entity. Relations point at other entities by those same pairs, so the
 * numbers here must stay in step with the per-entity info classes. For example, PermissionV2 is
 * entity 2 in both places, and ScheduleCommonV2's scheduleDays relation is id 9 in both.
 */
package com.calderex.data.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

  /**
   * Registers the ten entity info instances in the same alphabetical order that getModel() builds
   * them, so the model bytes and the registered classes describe the same set of entities.
   */
  public static io.objectbox.BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new io.objectbox.BoxStoreBuilder(getModel());
    builder.entity(AppBlackV2_.__INSTANCE);
    builder.entity(AppUsageSnapshot_.__INSTANCE);
    builder.entity(AppWhiteV2_.__INSTANCE);
    builder.entity(PermissionV2_.__INSTANCE);
    builder.entity(ScheduleCommonV2_.__INSTANCE);
    builder.entity(ScheduleDayV2_.__INSTANCE);
    builder.entity(ScheduleHolidayV2_.__INSTANCE);
    builder.entity(ScheduleVocationV2_.__INSTANCE);
    builder.entity(SettingModelV2_.__INSTANCE);
    builder.entity(TimeSpanV2_.__INSTANCE);
    // The builder is returned without being built, so further options can still be set on it
    // before the store is opened.
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // These three calls record the highest id/uid pair in use for each kind. Entity 12 is
    // AppUsageSnapshot, index 7 is its dateString index, and relation 14 is SettingModelV2's
    // appWhiteList. A new entity, index or relation would therefore take 13, 8 or 15.
    modelBuilder.lastEntityId(12, 8582803174436969307L);
    modelBuilder.lastIndexId(7, 8363822622733649304L);
    modelBuilder.lastRelationId(14, 8730411697718834003L);
    buildEntityAppBlackV2(modelBuilder);
    buildEntityAppUsageSnapshot(modelBuilder);
    buildEntityAppWhiteV2(modelBuilder);
    buildEntityPermissionV2(modelBuilder);
    buildEntityScheduleCommonV2(modelBuilder);
    buildEntityScheduleDayV2(modelBuilder);
    buildEntityScheduleHolidayV2(modelBuilder);
    buildEntityScheduleVocationV2(modelBuilder);
    buildEntitySettingModelV2(modelBuilder);
    buildEntityTimeSpanV2(modelBuilder);
    // The serialized model bytes are what the BoxStoreBuilder constructor in builder() receives.
    return modelBuilder.build();
  }

  private static void buildEntityAppBlackV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AppBlackV2");
    // Entity pair 9 is the target named by SettingModelV2's appBlackList relation. lastPropertyId
    // matches the highest property here, settingId (4).
    entityBuilder.id(9, 8859712594770758734L).lastPropertyId(4, 5460065619800552908L);
    // =============== 黑名单应用 ===============
    ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", PropertyType.Long);
    // Each entity's "id" property takes property id 1 and flag value 1.
    propertyBuilder.id(1, 5990149711243367882L).flags(1);
    entityBuilder.property("name", PropertyType.String).id(2, 9096312786604543150L);
    entityBuilder.property("package_name", PropertyType.String).id(3, 729508268294302363L);
    // settingId is a plain Long with no indexId and no Relation type, so it is stored as a bare
    // number rather than a declared link.
    entityBuilder.property("settingId", PropertyType.Long).id(4, 5460065619800552908L);
    entityBuilder.entityDone();
  }

  private static void buildEntityAppUsageSnapshot(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AppUsageSnapshot");
    // The property ids used here are 1, 2, 3 and 6, and lastPropertyId names 6, the highest. A new
    // property would take 7, not 4.
    entityBuilder.id(12, 8582803174436969307L).lastPropertyId(6, 7226862699872913131L);
    // =============== 应用使用快照 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 2723332451436508184L).flags(1);
    propertyBuilder = entityBuilder.property("timestamp", PropertyType.Long);
    // Across the model, index ids 1 to 3 belong to SettingModelV2's relation properties, 4 to this
    // timestamp and 7 to dateString. Ids 5 and 6 are not used.
    propertyBuilder.id(2, 4963252227302373746L).flags(8).indexId(4, 5946366859023422023L);
    entityBuilder.property("usageDataJson", PropertyType.String).id(3, 5043614178009814687L);
    propertyBuilder = entityBuilder.property("dateString", PropertyType.String);
    // dateString gets a different flag value from timestamp (2048 against 8) and holds index 7,
    // the one recorded by lastIndexId.
    propertyBuilder.id(6, 7226862699872913131L).flags(2048).indexId(7, 8363822622733649304L);
    entityBuilder.entityDone();
  }

  private static void buildEntityAppWhiteV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AppWhiteV2");
    // Entity pair 10 is the target of SettingModelV2's appWhiteList relation (relation 14).
    entityBuilder.id(10, 3624368292501911723L).lastPropertyId(4, 5889031150538633613L);
    // =============== 白名单应用 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 5909435282998733917L).flags(1);
    entityBuilder.property("name", PropertyType.String).id(2, 6861094959841679959L);
    entityBuilder.property("package_name", PropertyType.String).id(3, 6844655713750524759L);
    entityBuilder.property("settingId", PropertyType.Long).id(4, 5889031150538633613L);
    entityBuilder.entityDone();
  }

  private static void buildEntityPermissionV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PermissionV2");
    // Entity id 2 matches __ENTITY_ID in PermissionV2_ and the target of SettingModelV2's
    // permissions relation.
    entityBuilder.id(2, 2625087425645837663L).lastPropertyId(4, 1265567916144365648L);
    // =============== 权限配置 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 7200133510025791823L).flags(1);
    entityBuilder.property("enabled", PropertyType.Bool).id(2, 4526484535867724400L);
    entityBuilder.property("name", PropertyType.String).id(3, 6620511189460732656L);
    entityBuilder.property("settingId", PropertyType.Long).id(4, 1265567916144365648L);
    entityBuilder.entityDone();
  }

  private static void buildEntityScheduleCommonV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ScheduleCommonV2");
    // The property ids are 1, 4 and 3, and id 2 is not used. enable is declared before settingId
    // but carries the higher id, and ScheduleCommonV2_ mirrors this with ordinals 1 and 2.
    entityBuilder.id(3, 471129415178769962L).lastPropertyId(4, 3946787047395339759L);
    // =============== 日常计划 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 7070432800689455039L).flags(1);
    entityBuilder.property("enable", PropertyType.Bool).id(4, 3946787047395339759L);
    entityBuilder.property("settingId", PropertyType.Long).id(3, 3968179275870237721L);
    // The arguments are the relation name, relation id 9 with its uid, and then the target
    // entity's pair. Here the target is 11 with ScheduleDayV2's own uid.
    entityBuilder.relation("scheduleDays", 9, 5071559366866272445L, 11,
        6033967926001472041L);
    entityBuilder.entityDone();
  }

  private static void buildEntityScheduleDayV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ScheduleDayV2");
    // ScheduleDayV2 is the target of three relations: 9 from ScheduleCommonV2, 11 from
    // ScheduleHolidayV2 and 12 from ScheduleVocationV2.
    entityBuilder.id(11, 6033967926001472041L).lastPropertyId(7, 5518081986138720185L);
    // =============== 日常计划/节假日计划/假期计划 每天的计划 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 3963140648790709632L).flags(1);
    entityBuilder.property("date", PropertyType.Long).id(2, 8707524220837231410L);
    entityBuilder.property("enable", PropertyType.Bool).id(3, 8759700147660576055L);
    entityBuilder.property("type", PropertyType.String).id(4, 3484831266823707792L);
    entityBuilder.property("week_day", PropertyType.String).id(5, 6599808988713736012L);
    // parentScheduleId and parentScheduleType are plain Long and String properties with no index
    // or Relation type, so the owning schedule is only recorded as values.
    entityBuilder.property("parentScheduleId", PropertyType.Long).id(6, 8790101806525330236L);
    entityBuilder.property("parentScheduleType", PropertyType.String)
        .id(7, 5518081986138720185L);
    // Relation 10 targets entity 8, the pair declared for TimeSpanV2.
    entityBuilder.relation("timeSpans", 10, 1290586871713249796L, 8,
        5590959316998692500L);
    entityBuilder.entityDone();
  }

  private static void buildEntityScheduleHolidayV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ScheduleHolidayV2");
    // As in ScheduleCommonV2, property id 2 is skipped and enable holds the highest id, 4.
    entityBuilder.id(4, 1525307104057538991L).lastPropertyId(4, 6034625506274849731L);
    // =============== 节假日计划 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 843840069138461467L).flags(1);
    entityBuilder.property("enable", PropertyType.Bool).id(4, 6034625506274849731L);
    entityBuilder.property("settingId", PropertyType.Long).id(3, 8315585592712013020L);
    // Relation 11 shares its target pair (entity 11) with relations 9 and 12, so all three
    // schedule kinds reuse ScheduleDayV2 rows.
    entityBuilder.relation("scheduleDays", 11, 7832129513036549810L, 11,
        6033967926001472041L);
    entityBuilder.entityDone();
  }

  private static void buildEntityScheduleVocationV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ScheduleVocationV2");
    entityBuilder.id(6, 2596136230622827060L).lastPropertyId(4, 2696128428821217260L);
    // =============== 假期计划 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 8914080770688039951L).flags(1);
    entityBuilder.property("enable", PropertyType.Bool).id(4, 2696128428821217260L);
    entityBuilder.property("settingId", PropertyType.Long).id(3, 2939078658453408871L);
    // Relation 12 is the third link into ScheduleDayV2, after 9 and 11.
    entityBuilder.relation("scheduleDays", 12, 6221509377535316964L, 11,
        6033967926001472041L);
    entityBuilder.entityDone();
  }

  private static void buildEntitySettingModelV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SettingModelV2");
    // lastPropertyId 9 matches scheduleVocationId, the last property declared below. This is the
    // only entity that also calls flags on the entity builder.
    entityBuilder.id(7, 7317201055715349125L).lastPropertyId(9, 2587951942784594586L);
    entityBuilder.flags(1);
    // =============== 设置 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 1695752993805054273L).flags(1);
    entityBuilder.property("child_uuid", PropertyType.String).id(2, 8135560238977454326L);
    entityBuilder.property("createdAt", PropertyType.String).id(3, 7651622606052378304L);
    entityBuilder.property("device_uuid", PropertyType.String).id(4, 1366016462373142910L);
    // schedule_enable (6) is declared before updatedAt (5). A property is identified by its id
    // pair, not by where it appears in the list.
    entityBuilder.property("schedule_enable", PropertyType.Bool).id(6, 7772561256386576389L);
    entityBuilder.property("updatedAt", PropertyType.String).id(5, 7980069247477541270L);
    // This form names the target entity (ScheduleCommonV2) and a field name (scheduleCommon) for a
    // Relation-typed property. The three relation properties share flag value 1544 and take index
    // ids 1, 2 and 3.
    propertyBuilder = entityBuilder.property("scheduleCommonId", "ScheduleCommonV2",
        "scheduleCommon", PropertyType.Relation);
    propertyBuilder.id(7, 1917116676350216846L).flags(1544).indexId(1, 1754708670735838326L);
    propertyBuilder = entityBuilder.property("scheduleHolidayId", "ScheduleHolidayV2",
        "scheduleHoliday", PropertyType.Relation);
    propertyBuilder.id(8, 156026589104623584L).flags(1544).indexId(2, 2666806002315549188L);
    propertyBuilder = entityBuilder.property("scheduleVocationId", "ScheduleVocationV2",
        "scheduleVocation", PropertyType.Relation);
    propertyBuilder.id(9, 2587951942784594586L).flags(1544).indexId(3, 1644176299020606826L);
    // These are the to-many relations 13, 14 and 5, targeting entities 9 (AppBlackV2), 10
    // (AppWhiteV2) and 2 (PermissionV2). Relation ids do not follow declaration order.
    entityBuilder.relation("appBlackList", 13, 2119079052296541117L, 9,
        8859712594770758734L);
    entityBuilder.relation("appWhiteList", 14, 8730411697718834003L, 10,
        3624368292501911723L);
    entityBuilder.relation("permissions", 5, 2254325627924993036L, 2,
        2625087425645837663L);
    entityBuilder.entityDone();
  }

  private static void buildEntityTimeSpanV2(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TimeSpanV2");
    // Entity pair 8 is what ScheduleDayV2's timeSpans relation points at.
    entityBuilder.id(8, 5590959316998692500L).lastPropertyId(4, 7844035567919273369L);
    // =============== 时间段 ===============
    ModelBuilder.PropertyBuilder propertyBuilder =
        entityBuilder.property("id", PropertyType.Long);
    propertyBuilder.id(1, 5165965827152885044L).flags(1);
    entityBuilder.property("end_time", PropertyType.String).id(2, 6456801705627624094L);
    entityBuilder.property("start_time", PropertyType.String).id(3, 2777329010793448676L);
    // scheduleId is a plain Long, like settingId elsewhere, with no index declared.
    entityBuilder.property("scheduleId", PropertyType.Long).id(4, 7844035567919273369L);
    entityBuilder.entityDone();
  }
}
