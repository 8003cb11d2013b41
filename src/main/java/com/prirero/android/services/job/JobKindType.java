package com.prirero.android.services.job;

/** The kinds of job {@link PrireRoJobService} runs, kept in each job's extras under "JOB_KIND". */
public enum JobKindType {
    NOTIFICATION(1);

    public final int value;

    JobKindType(int value) {
        this.value = value;
    }

    /** The kind with the given value, or null for a job of no known kind. */
    public static JobKindType fromId(int id) {
        for (JobKindType type : values()) {
            if (type.value == id) {
                return type;
            }
        }
        return null;
    }
}
