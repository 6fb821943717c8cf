// Stand-in for Error of Fetch (com.tonyodev.fetch2), which no registry here serves.
package com.tonyodev.fetch2;

public enum Error {
    NONE, REQUEST_NOT_SUCCESSFUL, UNKNOWN_IO_ERROR
}
