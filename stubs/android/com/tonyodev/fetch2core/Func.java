// Stand-in for Func of Fetch (com.tonyodev.fetch2core), which no registry here serves.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
