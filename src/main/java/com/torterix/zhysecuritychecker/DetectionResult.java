/*
 * Outcome of one named check: a detected flag that starts false and changes only through
 * setDetected, plus an ordered list of evidence strings.
 */
package com.torterix.zhysecuritychecker;

import java.util.ArrayList;
import java.util.List;

public class DetectionResult {
    private final String checkName;
    private boolean isDetected;
    private final List<String> evidences = new ArrayList<>();

    public DetectionResult(String checkName) {
        this.checkName = checkName;
    }

    public void addEvidence(String evidence) {
        this.evidences.add(evidence);
    }

    // Getters and setters
    public String getCheckName() {
        return checkName;
    }

    public boolean isDetected() {
        return isDetected;
    }

    public void setDetected(boolean detected) {
        isDetected = detected;
    }

    /**
     * The live list is returned, so evidence added later is still visible through an earlier
     * reference.
     */
    public List<String> getEvidences() {
        return evidences;
    }
}
