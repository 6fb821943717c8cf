// Stand-in for Request of Fetch (com.tonyodev.fetch2), which no registry here serves: a URL to
// fetch into a file, with the caller's tag and group.
package com.tonyodev.fetch2;

public class Request {
    final String url;
    final String file;
    String tag;
    int groupId;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
