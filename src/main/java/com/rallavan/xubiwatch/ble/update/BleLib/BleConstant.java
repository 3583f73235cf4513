/*
 * Holds shared constants: protocol and bootloader version strings, the GATT UUIDs, timing and
 * retry limits, and several groups of integer codes. BleService reads the UUIDs,
 * DEFAULT_CONN_TIME, DEFAULT_RETRY_COUNT and DEFAULT_REQ_MAX_MTU_VAL. The code groups reuse small
 * numbers, so a value is meaningful only within its own group.
 */
package com.rallavan.xubiwatch.ble.update.BleLib;

import java.util.UUID;

public class BleConstant
{
	//协议版本
	public static final String PROTOCOL_VERSION_V1 = "1.0.0";
	public static final String PROTOCOL_VERSION_V2 = "2.0.0";

	public static final String BOOTLOADER_VERSION_V = "2.0.0";


	//服务与特征属性 UUID
	public static final UUID CLIENT_SERVICE_CONFIG = UUID.fromString("4d495349-bdd8-4152-ac0b-10992ec6feed");
	public static final UUID CLIENT_NOTIFY_CONFIG = UUID.fromString("00001ff-0000-1000-8000-00805f9b34fb");
	public static final UUID CLIENT_WIRTE_CONFIG = UUID.fromString("00002ff-0000-1000-8000-00805f9b34fb");
	/**
	 * Standard Client Characteristic Configuration descriptor. BleService writes the
	 * enable-notification value to it on the notify characteristic.
	 */
	public static final UUID CLIENT_NOTIFY_ATTRIBUTE= UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


	public static final int BLE_SCAN_TIMEOUT = 10000; //BLE 扫描超时 ms
	/**
	 * Milliseconds the connect thread waits after each connectGatt before counting a timeout. With
	 * DEFAULT_RETRY_COUNT at 3, this allows four attempts in all.
	 */
	public static final int DEFAULT_CONN_TIME = 5000;
	public static final int DEFAULT_NOTIFY_TIMEOUT = 1000;
	/**
	 * MTU requested once the notification descriptor write has completed.
	 */
	public static final int DEFAULT_REQ_MAX_MTU_VAL = 512;
	public static final int DEFAULT_RETRY_COUNT = 3;
	

	/**
	 * Distinct single bits, so a combination such as 1 | 4 = 5 still shows which events it holds.
	 */
	public static final int NOTIFY_WRITE_EVENT = 1;
	public static final int NOTIFY_READ_EVENT = 2;
	public static final int NOTIFY_ACK_EVENT = 4;

	public static final int MSG_BLE_CONNECT_EVENT = 1;
	public static final int MSG_BLE_CONNECT_SUCCEED_EVENT = 2;
	public static final int MSG_BLE_CONNECTION_FAIL_EVENT = 3;
	public static final int MSG_BLE_DISCONNECT_EVENT = 4;
	public static final int MSG_BLE_EXCEPTION_DISCONNECT_EVENT = 5;
	public static final int MSG_BLE_NOTIFY_EVENT = 6;
	public static final int MSG_BLE_MTU_UPDATE_EVENT = 7;

	//手表协议功能
	public static final int MSG_EVENT_HANDSHAKE = 1;
	public static final int MSG_EVENT_TIME = 2;
	public static final int MSG_EVENT_ENERGY = 3;
	public static final int MSG_EVENT_HR_ENERGY_T = 4;
	public static final int MSG_EVENT_HR = 5;
	public static final int MSG_EVENT_TEMPERATURE = 6;
	public static final int MSG_EVENT_SET_TIMER = 7;
	public static final int MSG_EVENT_GET_TIMER = 8;
	public static final int MSG_EVENT_RESET = 9;
	public static final int MSG_EVENT_DFU_UPDATE = 10;
	public static final int MSG_EVENT_DFU = 16;

	//存储读取
	public static final int MSG_EVENT_HISTOR = 18;
	/**
	 * These sub-codes reuse values 1 to 3, which other groups also use, so they only make sense
	 * next to their main event code.
	 */
	public static final int MSG_EVENT_HISTOR_READ_ID = 1;
	public static final int MSG_EVENT_HISTOR_READ_DATA = 2;
	public static final int GET_FIRMWARE_BUFFER = 1;
	public static final int GET_BOOTLOADER_BUFFER = 2;
	public static final int GET_MTU_VALUE = 3;

	//Sensor
	public static final int MSG_EVENT_STEP = 17;

	public static final int MSG_EVENT_WEAR = 19;

}
