/*
 * Carries one parsed GPGSV sentence: its place in a multi-sentence group, the total number of
 * satellites in view, and the per-satellite entries found in this sentence. NMEAParser fills it
 * through the setters. The super call passes null fields, so getFields returns null here.
 */
package com.torterix.nmea;

import java.util.List;

public class GPGSVMessage extends NMEAMessage {
    private int messageCount;
    private int messageNumber;
    private int satelliteCount;
    /**
     * Holds only the entries present in this one sentence, not the whole group; stays null until
     * setSatellites is called.
     */
    private List<SatelliteInfo> satellites;

    public GPGSVMessage() {
        super("GPGSV", null);
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }

    public void setSatelliteCount(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public List<SatelliteInfo> getSatellites() {
        return satellites;
    }

    public void setSatellites(List<SatelliteInfo> satellites) {
        this.satellites = satellites;
    }

    @Override
    public String toString() {
        return "GPGSVMessage [messageCount=" + messageCount + ", messageNumber=" + messageNumber
                + ", satelliteCount=" + satelliteCount + ", satellites=" + satellites + "]";
    }
}
