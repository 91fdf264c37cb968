/*
 * Non-instantiable holder whose extension registration hook adds nothing to the given registry.
 */
package com.calderex.data.proto;

import com.google.protobuf.ExtensionRegistryLite;

public final class DeviceEnvelopeOuterClass {
    private DeviceEnvelopeOuterClass() {
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
