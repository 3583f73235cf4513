/*
 * Reassembles frames from a byte stream one byte at a time and hands each complete frame to a
 * device parser. A frame is the two bytes 'S' and 'N', a length byte, the body and a checksum
 * byte. The state machine keeps parseState, buffer and bufferIndex between calls, so the bytes of
 * one stream must be fed in order to a single instance. A finished frame goes through
 * completeFrame to whichever parser the constructor supplied. The static helpers turn a high/low
 * byte pair into numbers for those parsers.
 */
package com.dortano.multicriteriasdk.msg;

import lib.sdk.core.decoder.FrameDecoder;
import lib.sdk.core.parser.DataParser;
import lib.sdk.core.util.ChecksumUtils;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;

import java.text.DecimalFormat;

/**Receive and parse byte streams sent back by devices. */
public class SN_ReceiveLib {
    //设备数据解析器
    public DataParser dataParser;
    /**
     * Used only when dataParser is null; each constructor sets just one of the two.
     */
    public FrameDecoder fallbackParser;
    /**
     * Holds the frame being collected: index 0 is the length byte and the body follows it;
     * completeFrame sets it to null.
     */
    public byte[] buffer;
    /**
     * The current step of the frame state machine; it returns to SYN_FE after every checksum byte
     * and after any framing error.
     */
    public ParseState parseState = ParseState.SYN_FE;
    /**
     * The next write position in buffer, which is also the count of bytes stored so far.
     */
    public int bufferIndex = 0;

    public enum ParseState {

        SYN_FE, SYN_VR, LEN, PBODY, CHKSUM
    }

    /**Feed a byte to the lower parser, with checksum verification. */
    public DeviceDetectionData parseByte(byte inputByte) {
        return parseByteWithCheck(inputByte,true);
    }
    /**Feed a byte to the lower parser. */
    public DeviceDetectionData feedByte(byte inputByte,boolean check) {
        return parseByteWithCheck(inputByte,check);
    }

    /**Combine a high and a low byte into an int. */
    public static int bytesToInt(int intHigh, int intLow) {
        // Expects both arguments already masked to 0..255; for example high 0x01 and low 0x2C give
        // 256 + 44 = 300.
        return Math.round((intHigh << 8) +  intLow);
    }

    /**Apply decimal point on received data. */
    public static String formatBytes(int intHigh, int intLow, int curserPos) {
        // Divisor that matches the number of decimal places in the chosen pattern.
        int dev = 1;

        DecimalFormat decimalFormat;
        // curserPos is the number of decimal places; 0 returns the plain integer and any value
        // outside 0..3 falls back to one place.
        switch (curserPos) {
            case 0:
                return String.valueOf(Math.round((intHigh << 8) +  intLow));
            case 1:
                decimalFormat =new DecimalFormat("0.0");
                dev = 10;
                break;
            case 2:
                decimalFormat =new DecimalFormat("0.00");
                dev = 100;
                break;
            case 3:
                decimalFormat =new DecimalFormat("0.000");
                dev = 1000;
                break;
            default:
                decimalFormat =new DecimalFormat("0.0");
                dev = 10;
                break;
        }

        // For example high 1, low 44 and curserPos 2 give 300 / 100, formatted as "3.00".
        return decimalFormat.format( (double)Math.round((intHigh << 8) +  intLow)/dev);
    }

    /**Apply decimal point on received data. */
    public static float bytesToHundredths(int intHigh, int intLow) {
        // High 1 and low 44 give 300 / 100 = 3.0.
        return  (float)Math.round((intHigh << 8) +  intLow)/100;
    }

    /**Apply one decimal place on received data. */
    public static float bytesToTenths(int intHigh, int intLow) {
        // High 1 and low 44 give 300 / 10 = 30.0.
        return  (float)Math.round((intHigh << 8) +  intLow)/10;
    }

    /** Parse incoming data. */
    public  DeviceDetectionData parseByteWithCheck(byte inputByte, boolean checkSum) {
        // Returns null for every byte except the checksum byte of a frame that passes both checks.
        switch (parseState) {

            case SYN_FE:
                // Any byte other than 'S' is skipped while searching for the start of a frame.
                if(inputByte == (byte) 'S'){
                    parseState = ParseState.SYN_VR;
                }

                break;

            case SYN_VR:
                // Any byte other than 'N' restarts the search.
                if(inputByte == (byte) 'N'){
                    parseState = ParseState.LEN;
                }
                else{
                    parseState = ParseState.SYN_FE;
                }
                break;

            case LEN:
                // The comparison uses the signed byte, so only lengths 4 to 127 start a frame. The
                // length byte itself is stored at buffer[0] and counts toward the length.
                if(inputByte >= 4) {
                    buffer = new byte[((int) inputByte & 0xFF)];
                    bufferIndex = 0;
                    buffer[bufferIndex++] = inputByte;
                    parseState = ParseState.PBODY;
                } else {
                    parseState = ParseState.SYN_FE;
                }
                break;

            case PBODY:
                buffer[bufferIndex++] = inputByte;
                // With a length of 6, buffer[0] is 6 and five body bytes follow, so bufferIndex
                // reaches 6 and the next byte is read as the checksum.
                if (bufferIndex >= buffer[0]) {
                    parseState = ParseState.CHKSUM;
                }
                break;

            case CHKSUM:
                // The state is reset before the check, so a frame that fails is simply dropped and
                // the next byte starts a new search.
                parseState = ParseState.SYN_FE;
                // The checksum is computed over every stored byte, including the length byte.
                // Passing check false accepts the frame whatever the last byte is.
                if(!checkSum || inputByte == ChecksumUtils.calculate(buffer, 0, bufferIndex)){
                    return completeFrame(buffer, bufferIndex);
                }
                break;
        }
        return null;
    }

    public final DeviceDetectionData completeFrame(byte inputBytes[], int length) {
        // Rejects the frame unless the stored length byte equals the number of bytes collected.
        if((byte) length != inputBytes[0]){
            return null;
        }
        buffer = null;
        if (dataParser != null) {
            // dataParser has priority; the frame array is passed as it is, after the field
            // reference has been cleared.
            return dataParser.parse(inputBytes);
        }
        if (fallbackParser != null) {
            return fallbackParser.decode(inputBytes);
        }
        return null;
    }

    public SN_ReceiveLib(DataParser autoDataParser) {
        this.dataParser = autoDataParser;
    }

    public SN_ReceiveLib(FrameDecoder autoDataParser) {
        this.fallbackParser = autoDataParser;
    }
}
