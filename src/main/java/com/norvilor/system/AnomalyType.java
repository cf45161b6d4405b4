/*
 * Lists eleven anomaly kinds, each with a lowercase serialized name, and maps a name back to its
 * constant.
 */
package com.norvilor.system;

public enum AnomalyType {
    BLACKOUT("blackout"),
    FOOTSTEPS("footsteps"),
    PURSUIT("pursuit"),
    RIFT("rift"),
    WHISPER("whisper"),
    STATIC("static"),
    HALLUCINATION("hallucination"),
    COUNTDOWN("countdown"),
    MIMIC("mimic"),
    WRONG_ROOM("wrong_room"),
    SIGNAL("signal");

    private final String serializedName;

    AnomalyType(String serializedName) {
        this.serializedName = serializedName;
    }

    public String getSerializedName() {
        return serializedName;
    }

    /**
     * Matches ignoring case, so "Wrong_Room" returns WRONG_ROOM. An unknown or null name throws
     * IllegalArgumentException, since equalsIgnoreCase is false for null.
     */
    public static AnomalyType fromName(String name) {
        for (AnomalyType type : values()) {
            if (type.serializedName.equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown anomaly type: " + name);
    }
}
