/*
 * Base parsed-sentence type holding the id without its dollar sign and the split fields; typed
 * subclasses pass null fields, so only generic results carry them.
 */
package com.torterix.nmea;

public class NMEAMessage {
    private String sentenceId; // NMEA 句子 ID，如 GPGGA
    private String[] fields; // 解析后的字段

    public NMEAMessage(String sentenceId, String[] fields) {
        this.sentenceId = sentenceId;
        this.fields = fields;
    }

    public String getSentenceId() {
        return sentenceId;
    }

    public String[] getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return "NMEAMessage [sentenceId=" + sentenceId + "]";
    }
}
