// Stand-in for Download of Fetch (com.tonyodev.fetch2), which no registry here serves: one
// download's record as Fetch reports it.
package com.tonyodev.fetch2;

public interface Download {
    int getId();

    String getUrl();

    String getFile();

    String getTag();

    int getGroup();

    Status getStatus();

    /** 0 to 100, or -1 while the size is unknown. */
    int getProgress();

    long getCreated();
}
