/*
 * Turns one NMEA text line into a message object. parse checks the leading dollar sign and the XOR
 * checksum after the asterisk, splits the payload on commas, and dispatches on the sentence id to
 * a builder for one of six GP types. Any other id falls back to a generic NMEAMessage that keeps
 * the raw fields. Structural failures return null, but blank or malformed numeric fields fall back
 * to 0, 0.0 or null. A builder given too few elements returns its empty object rather than null.
 */
package com.torterix.nmea;

import java.util.ArrayList;
import java.util.List;

public class NMEAParser {

    /**
     * 解析一条 NMEA 句子
     * 
     * @param line 单行 NMEA 数据
     * @return NMEAMessage 对象，如果解析失败则返回 null
     */
    public static NMEAMessage parse(String line) {
        if (line == null || !line.startsWith("$")) {
            return null; // 不是合法的 NMEA 句子
        }

        try {
            // 1. 检查校验和
            String[] parts = line.split("\\*");
            // No asterisk, or more than one, fails here. A line ending in a bare asterisk also
            // fails, because split drops the trailing empty part.
            if (parts.length != 2) {
                return null; // 格式错误
            }

            String payload = parts[0];
            String checksum = parts[1];

            // 计算校验和
            int calculatedChecksum = calculateChecksum(payload);
            // Example: payload $AB gives 0x41 XOR 0x42 = 0x03, so the suffix must read 03, with
            // hex letters in either case. Non-hex text throws and is caught below.
            int expectedChecksum = Integer.parseInt(checksum, 16);

            if (calculatedChecksum != expectedChecksum) {
                return null; // 校验和错误
            }

            // 2. 解析字段（保留末尾的空字段）
            String[] fields = payload.split(",", -1);
            if (fields.length < 2) {
                return null; // 字段不足
            }

            // fields[0] keeps the dollar sign, so generic messages expose it in getFields()[0].
            String sentenceId = fields[0].substring(1); // 去掉 $ 符号

            // 3. 根据不同的句子类型进行解析
            switch (sentenceId) {
                case "GPRMC":
                    return parseGPRMC(fields);
                case "GPGGA":
                    return parseGPGGA(fields);
                case "GPGSA":
                    return parseGPGSA(fields);
                case "GPGSV":
                    return parseGPGSV(fields);
                case "GPGLL":
                    return parseGPGLL(fields);
                case "GPVTG":
                    return parseGPVTG(fields);
                default:
                    // 未知类型，返回通用消息
                    return new NMEAMessage(sentenceId, fields);
            }
        } catch (Exception e) {
            // Any exception from parsing, including format and index errors thrown in the
            // builders, is printed and turned into a null result.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算校验和 校验范围是除 $ 和 *HH 之外的所有字符 (逻辑异或)
     */
    private static int calculateChecksum(String data) {
        int checksum = 0;
        // Starting at 1 skips the dollar sign. Each char is XORed in, so for ASCII input the
        // result stays below 128.
        for (int i = 1; i < data.length(); i++) {
            checksum ^= data.charAt(i);
        }
        return checksum;
    }

    // --- 以下为各类型特定解析方法 ---

    /**
     * 解析 GPRMC 字段格式:
     * $GPRMC,hhmmss.ss,A,llll.lllll,a,yyyyy.yyyyy,a,x.x,x.x,ddmmyy,x.x,a*hh
     */
    private static NMEAMessage parseGPRMC(String[] fields) {
        GPRMCMessage message = new GPRMCMessage();
        // Fewer than 13 elements yields a GPRMCMessage with nothing set, not null.
        if (fields.length >= 13) {
            message.setTimestamp(fields[1]);
            message.setStatus(fields[2]);
            message.setLatitude(parseLatitude(fields[3], fields[4]));
            message.setLongitude(parseLongitude(fields[5], fields[6]));
            // A blank speed, course or variation becomes 0.0 through parseDouble.
            message.setSpeed(parseDouble(fields[7]));
            message.setCourse(parseDouble(fields[8]));
            message.setDate(fields[9]);
            message.setMagneticVariation(parseDouble(fields[10]));
            message.setMagneticVariationDirection(fields[11]);
            message.setMode(fields[12]);
        }
        return message;
    }

    /**
     * 解析GPGGA (Global Positioning System Fix Data) 字段格式:
     * $GPGGA,hhmmss.ss,llll.lllll,a,yyyyy.yyyyy,a,x,xx,x.x,x.x,M,x.x,M,x.x,xxxx*hh
     * 字段顺序:
     * 1. 时间 (hhmmss.ss)
     * 2. 纬度
     * 3. 纬度方向 (N/S)
     * 4. 经度
     * 5. 经度方向 (E/W)
     * 6. 定位质量 (0=无效, 1=SPS, 2=DGPS, 4=RTK Fixed, 5=RTK Float, 6=电子航位推算)
     * 7. 使用卫星数
     * 8. HDOP (水平精度因子)
     * 9. 海拔
     * 10. 海拔单位 (M)
     * 11. 大地水准面高度
     * 12. 大地水准面高度单位 (M)
     * 13. DGPS数据龄期 (秒)
     * 14. DGPS参考站ID
     */
    private static NMEAMessage parseGPGGA(String[] fields) {
        GPGGAMessage message = new GPGGAMessage();
        if (fields.length >= 15) {
            // 确保至少有 15 个字段 (索引 0 到 14)
            message.setTimestamp(fields[1]);
            message.setLatitude(parseLatitude(fields[2], fields[3]));
            message.setLongitude(parseLongitude(fields[4], fields[5]));
            // A blank fix quality or satellite count becomes 0, the same as a reported zero.
            message.setFixQuality(parseInt(fields[6]));
            message.setSatellites(parseInt(fields[7]));
            message.setHdop(parseDouble(fields[8]));
            message.setAltitude(parseDouble(fields[9]));
            message.setAltitudeUnit(fields[10]);
            message.setGeoidHeight(parseDouble(fields[11]));
            message.setGeoidHeightUnit(fields[12]);
            // DGPS 相关字段可能为空，为空时置为 null
            message.setDgpsAge(fields[13].isEmpty() ? null : parseDouble(fields[13]));
            message.setDgpsStationId(fields[14]);
        }
        return message;
    }

    /**
     * 解析 GPGSA 字段格式:
     * $GPGSA,mode,fix_mode,sv1,sv2,...,sv12,pdop,hdop,vdop*hh
     */
    private static NMEAMessage parseGPGSA(String[] fields) {
        GPGSAMessage message = new GPGSAMessage();
        // Below 18 elements the message is returned with nothing set.
        if (fields.length >= 18) {
            message.setSelectionMode(fields[1]);
            message.setFixMode(parseInt(fields[2]));
            List<String> satellites = new ArrayList<>();
            // 注意：GPGSA语句最多12颗卫星，索引从3到14
            for (int i = 3; i <= 14; i++) {
                // Blank slots are skipped, so the list length equals the number of ids actually
                // present; the ids stay as strings.
                if (i < fields.length && !fields[i].isEmpty()) {
                    satellites.add(fields[i]);
                }
            }
            message.setSatellites(satellites);

            // PDOP: 15, HDOP: 16, VDOP: 17
            message.setPdop(parseDouble(fields[15]));
            message.setHdop(parseDouble(fields[16]));
            message.setVdop(parseDouble(fields[17]));
        }
        return message;
    }

    /**
     * 解析 GPGSV 字段格式:
     * $GPGSV,msg_cnt,msg_num,sv_in_view,sv1_id,sv1_elev,sv1_azi,sv1_snr,...,sv4_id,
     * sv4_elev,sv4_azi,sv4_snr*hh
     */
    private static NMEAMessage parseGPGSV(String[] fields) {
        GPGSVMessage message = new GPGSVMessage();
        // Needs the three header values. With fewer elements the satellite list is never set and
        // stays null.
        if (fields.length >= 4) {
            message.setMessageCount(parseInt(fields[1]));
            message.setMessageNumber(parseInt(fields[2]));
            message.setSatelliteCount(parseInt(fields[3]));
            List<SatelliteInfo> satellites = new ArrayList<>();
            // 每个卫星信息占用4个字段，索引从4开始
            // 计算当前句子包含的卫星数量
            int count = Math.min((fields.length - 4) / 4, // 根据字段总数计算可能的卫星数
                    message.getSatelliteCount() - (message.getMessageNumber() - 1) * 4); // 根据消息序号和总数量计算
            // Example: 10 satellites in view and message 3 with 12 elements gives min((12-4)/4,
            // 10-8) = min(2, 2) = 2. If the second term is zero or negative, the loop does not run
            // and the list stays empty.
            for (int i = 0; i < count; i++) {
                int baseIndex = 4 + i * 4;
                // Each satellite needs all four of its elements; a partial group is skipped.
                if (baseIndex + 3 < fields.length) {
                    SatelliteInfo satellite = new SatelliteInfo();
                    // The PRN stays a string; a blank elevation, azimuth or SNR becomes 0.
                    satellite.setPrn(fields[baseIndex]);
                    satellite.setElevation(parseInt(fields[baseIndex + 1]));
                    satellite.setAzimuth(parseInt(fields[baseIndex + 2]));
                    satellite.setSnr(parseInt(fields[baseIndex + 3]));
                    satellites.add(satellite);
                }
            }
            message.setSatellites(satellites);
        }
        return message;
    }

    /**
     * 解析GPGLL (Geographic Position - Latitude/Longitude) 字段格式:
     * $GPGLL,llll.lllll,a,yyyyy.yyyyy,a,hhmmss.ss,A (或 V),a*hh
     * 字段顺序:
     * 1. 纬度 (格式 ddmm.mmmmm)
     * 2. 纬度方向 (N/S)
     * 3. 经度 (格式 dddmm.mmmmm)
     * 4. 经度方向 (E/W)
     * 5. 时间 (hhmmss.sss)
     * 6. 数据有效性 (A=有效, V=无效)
     * 7. 定位模式指示 (A=自主模式, D=差分模式, E=估算模式, M=手动输入模式)
     */
    private static NMEAMessage parseGPGLL(String[] fields) {
        GPGLLMessage message = new GPGLLMessage();
        if (fields.length >= 8) {
            // 确保至少有 8 个字段 (索引 0 到 7)
            message.setLatitude(parseLatitude(fields[1], fields[2]));
            message.setLongitude(parseLongitude(fields[3], fields[4]));
            message.setTimestamp(fields[5]);
            message.setStatus(fields[6]);
            message.setMode(fields[7]);
        }
        return message;
    }

    /**
     * 解析GPVTG (Track Made Good and Ground Speed) 字段格式:
     * $GPVTG,ttt.t,T,ddd.d,M,x.x,N,x.x,K,m*hh
     * 字段顺序:
     * 1. 真航向角 (相对于真北)
     * 2. 真航向参照系 (T)
     * 3. 磁航向角 (相对于磁北)
     * 4. 磁航向参照系 (M)
     * 5. 对地速度 (节)
     * 6. 速度单位 (N = 节)
     * 7. 对地速度 (千米/小时)
     * 8. 速度单位 (K = 千米/小时)
     * 9. 模式指示 (A=自主, D=差分, E=估算, M=手动, S=模拟器, N=数据无效)
     * 注意：真航向和磁航向均为浮点数，单位为度。
     */
    private static NMEAMessage parseGPVTG(String[] fields) {
        GPVTGMessage message = new GPVTGMessage();
        if (fields.length >= 10) {
            // 确保至少有 10 个字段 (索引 0 到 9)
            message.setCourseTrue(parseDouble(fields[1]));
            // Reference and unit letters are stored as given; nothing checks that they read T, M,
            // N or K.
            message.setCourseTrueRef(fields[2]);
            message.setCourseMagnetic(parseDouble(fields[3]));
            message.setCourseMagneticRef(fields[4]);
            message.setSpeedKnots(parseDouble(fields[5]));
            message.setSpeedKnotsUnit(fields[6]);
            message.setSpeedKph(parseDouble(fields[7]));
            message.setSpeedKphUnit(fields[8]);
            message.setMode(fields[9]);
        }
        return message;
    }

    // --- 辅助方法 ---

    /**
     * 解析纬度 ddmm.mmmmm -> ddd.ddddddd
     */
    private static Double parseLatitude(String latStr, String direction) {
        if (latStr == null || latStr.isEmpty() || direction == null || direction.isEmpty()) {
            return null;
        }
        try {
            // Two degree digits, then minutes. For example, 4807.038 with N gives 48 + 7.038/60 ≈
            // 48.1173. Any direction other than N, not only S, makes the value negative.
            int degrees = Integer.parseInt(latStr.substring(0, 2));
            double minutes = Double.parseDouble(latStr.substring(2));
            double decimal = degrees + minutes / 60.0;
            return direction.equals("N") ? decimal : -decimal;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析经度 dddmm.mmmmm -> ddd.ddddddd
     */
    private static Double parseLongitude(String lonStr, String direction) {
        if (lonStr == null || lonStr.isEmpty() || direction == null || direction.isEmpty()) {
            return null;
        }
        try {
            // Three degree digits: 01131.000 with E gives 11 + 31/60 ≈ 11.5167. Any direction
            // other than E negates it.
            int degrees = Integer.parseInt(lonStr.substring(0, 3));
            double minutes = Double.parseDouble(lonStr.substring(3));
            double decimal = degrees + minutes / 60.0;
            return direction.equals("E") ? decimal : -decimal;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 安全解析整型
     */
    private static int parseInt(String str) {
        try {
            // Null, blank or malformed text all return 0, which can't be told apart from a real
            // zero.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 安全解析双精度浮点数
     */
    private static double parseDouble(String str) {
        try {
            // Catching Exception covers the NullPointerException thrown for null as well as format
            // errors; all of them give 0.0.
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0.0;
        }
    }
}
