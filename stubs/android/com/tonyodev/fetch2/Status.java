// Stand-in for Status of Fetch (com.tonyodev.fetch2), which no registry here serves.
package com.tonyodev.fetch2;

public enum Status {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED
}
