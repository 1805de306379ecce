/*
 * Data holder for a named record with a type, a timestamp and a level; setters store values
 * unchecked, and level can be set but has no getter here.
 */
package com.fast.secure.unlimited.channel;

import com.google.gson.annotations.Expose;

public class RecordBean {
    private int type;
    private long timestamp;
    @Expose
    private String name;
    private int level;

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
