/*
 * Empty holder class: a private constructor blocks instances, and extension registration adds
 * nothing.
 */
package com.calderex.data.proto;

public final class DeviceTrackReport {
    private DeviceTrackReport() {
    }

    /**
     * Leaves the given registry unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }


    // @@protoc_insertion_point(outer_class_scope)
}
