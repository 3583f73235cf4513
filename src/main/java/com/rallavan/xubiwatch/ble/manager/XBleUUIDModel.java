/*
 * Mutable holder for the service, notify and write UUIDs that address a device's GATT endpoints
 * together. Each starts null until its setter is called.
 */
package com.rallavan.xubiwatch.ble.manager;

import java.util.UUID;

public class XBleUUIDModel {
    private UUID serviceUuid;
    private UUID notifyUuid;
    private UUID writeUuid;

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public UUID getNotifyUuid() {
        return notifyUuid;
    }

    public void setNotifyUuid(UUID notifyUuid) {
        this.notifyUuid = notifyUuid;
    }

    public UUID getWriteUuid() {
        return writeUuid;
    }

    public void setWriteUuid(UUID writeUuid) {
        this.writeUuid = writeUuid;
    }
}
