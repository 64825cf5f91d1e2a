/*
 * Feeds checksummed NMEA 0183 sentences to NMEAParser and checks the typed message each one
 * yields. Coordinates come out in signed decimal degrees, with south and west negative. Blank
 * fields become null, zero or an empty list depending on the field. Lines with a wrong or missing
 * checksum, a missing "$" or trailing CR/LF are refused with null. Sentence ids without a typed
 * class fall back to a plain NMEAMessage holding the raw fields.
 */
package com.torterix.nmea;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NmeaParserTest {

    /** Appends "*HH", the XOR of the characters between "$" and "*". */
    private static String line(String payload) {
        // XOR starts at 0, so a payload of "$A" gives 0x41 and the line "$A*41".
        int sum = 0;
        // The loop starts at index 1 to skip the "$".
        for (int i = 1; i < payload.length(); i++) {
            sum ^= payload.charAt(i);
        }
        // %02X gives two upper-case hex digits with a leading zero, the form the parser checks
        // against.
        return payload + String.format("*%02X", sum);
    }

    @Test
    public void rmcGivesFixInDegrees() {
        GPRMCMessage m = (GPRMCMessage) NMEAParser.parse(
                line("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W,A"));
        assertEquals("GPRMC", m.getSentenceId());
        assertEquals("A", m.getStatus());
        // ddmm.mmm is degrees plus minutes/60, so 4807.038 gives 48 + 7.038/60 ≈ 48.1173.
        assertEquals(48 + 7.038 / 60, m.getLatitude(), 1e-9);
        assertEquals(11 + 31.0 / 60, m.getLongitude(), 1e-9);
        assertEquals(22.4, m.getSpeed(), 0);
        assertEquals(84.4, m.getCourse(), 0);
        assertEquals("230394", m.getDate());
        assertEquals("W", m.getMagneticVariationDirection());
        assertEquals("A", m.getMode());
    }

    @Test
    public void ggaSouthWestAndBlankDgps() {
        GPGGAMessage m = (GPGGAMessage) NMEAParser.parse(
                line("$GPGGA,092750.000,3150.7820,S,12134.5000,W,1,8,1.03,61.7,M,55.2,M,,"));
        assertEquals("092750.000", m.getTimestamp());
        assertEquals(-(31 + 50.782 / 60), m.getLatitude(), 1e-9);
        // West is negative: 12134.5000 gives -(121 + 34.5/60) = -121.575.
        assertEquals(-121.575, m.getLongitude(), 1e-9);
        assertEquals(1, m.getFixQuality());
        assertEquals(8, m.getSatellites());
        assertEquals(1.03, m.getHdop(), 0);
        assertEquals(61.7, m.getAltitude(), 0);
        // With both DGPS fields blank, the age is null but the station id is an empty string.
        assertNull(m.getDgpsAge());
        assertEquals("", m.getDgpsStationId());

        GPGGAMessage dgps = (GPGGAMessage) NMEAParser.parse(
                line("$GPGGA,092750.000,3150.7820,N,12134.5000,E,2,8,1.03,61.7,M,55.2,M,3.5,0120"));
        assertEquals(3.5, dgps.getDgpsAge(), 0);
        assertEquals("0120", dgps.getDgpsStationId());
    }

    @Test
    public void gsaKeepsOnlyUsedSlots() {
        GPGSAMessage m = (GPGSAMessage) NMEAParser.parse(
                line("$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1"));
        assertEquals("A", m.getSelectionMode());
        assertEquals(3, m.getFixMode());
        // Of the twelve satellite slots only the filled ones are kept, in order, and the blank
        // slots are dropped.
        assertEquals(Arrays.asList("04", "05", "09", "12", "24"), m.getSatellites());
        assertEquals(2.5, m.getPdop(), 0);
        assertEquals(1.3, m.getHdop(), 0);
    }

    @Test
    public void gsvLastSentenceHoldsOnlyRemainingSatellites() {
        GPGSVMessage m = (GPGSVMessage) NMEAParser.parse(
                line("$GPGSV,3,3,10,07,79,048,42,02,51,062,,,,,,,,,"));
        assertEquals(3, m.getMessageCount());
        assertEquals(3, m.getMessageNumber());
        assertEquals(10, m.getSatelliteCount());
        assertEquals(2, m.getSatellites().size());
        SatelliteInfo first = m.getSatellites().get(0);
        assertEquals("07", first.getPrn());
        assertEquals(79, first.getElevation());
        // "048" is read as the number 48.
        assertEquals(48, first.getAzimuth());
        assertEquals(42, first.getSnr());
        // A blank SNR reads as 0, not null.
        assertEquals(0, m.getSatellites().get(1).getSnr());
    }

    @Test
    public void gllAndVtg() {
        GPGLLMessage gll = (GPGLLMessage) NMEAParser.parse(
                line("$GPGLL,4916.45,N,12311.12,W,225444,A,A"));
        assertEquals(49 + 16.45 / 60, gll.getLatitude(), 1e-9);
        assertEquals(-(123 + 11.12 / 60), gll.getLongitude(), 1e-9);
        assertEquals("225444", gll.getTimestamp());
        assertEquals("A", gll.getStatus());
        assertEquals("A", gll.getMode());

        GPVTGMessage vtg = (GPVTGMessage) NMEAParser.parse(
                line("$GPVTG,054.7,T,034.4,M,005.5,N,010.2,K,A"));
        assertEquals(54.7, vtg.getCourseTrue(), 0);
        assertEquals(34.4, vtg.getCourseMagnetic(), 0);
        assertEquals(5.5, vtg.getSpeedKnots(), 0);
        assertEquals(10.2, vtg.getSpeedKph(), 0);
        assertEquals("A", vtg.getMode());
    }

    @Test
    public void badLinesAndMissingFields() {
        String good = line("$GPGLL,4916.45,N,12311.12,W,225444,A,A");
        // Swapping the last two hex digits for "00" breaks the checksum, and the line is refused.
        String bad = good.substring(0, good.length() - 2) + "00";
        assertNull(NMEAParser.parse(bad));
        // Lines with no checksum, no leading "$" or a trailing CR/LF are each refused with null.
        assertNull(NMEAParser.parse(good.substring(0, good.indexOf('*'))));
        assertNull(NMEAParser.parse(good.substring(1)));
        assertNull(NMEAParser.parse(good + "\r\n"));

        // a blank latitude stays null, not the equator
        GPRMCMessage noFix = (GPRMCMessage) NMEAParser.parse(line("$GPRMC,123519,V,,,,,,,230394,,,N"));
        assertEquals("V", noFix.getStatus());
        assertNull(noFix.getLatitude());
        assertNull(noFix.getLongitude());

        // a sentence cut short gives an empty typed message
        GPGSAMessage shortGsa = (GPGSAMessage) NMEAParser.parse(line("$GPGSA,A,3,04,05"));
        assertNull(shortGsa.getSelectionMode());
        assertNull(shortGsa.getSatellites());

        // GNRMC has no typed class, so a plain NMEAMessage comes back.
        NMEAMessage other = NMEAParser.parse(line("$GNRMC,1,2"));
        assertEquals("GNRMC", other.getSentenceId());
        // The id counts as a field: "GNRMC,1,2" splits into three.
        assertTrue(other.getFields().length == 3);
    }
}
