/*
 * Non-instantiable class whose extension registration method leaves the given registry unchanged.
 */
package com.calderex.data.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class DeviceStatusReport {
    private DeviceStatusReport() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
