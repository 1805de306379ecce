/*
 * Plain holder for six values set through setters and stored exactly as given, including null.
 * Only message and path can be read back here, while count, name, label and code have setters but
 * no getters.
 */
package com.fast.secure.unlimited.channel;

public class InfoBean {

    private String message;
    private int count;
    private String name;
    private String label;
    private String code;
    private String path;

    public String getMessage() {
        return this.message;
    }

    public String getPath() {
        return this.path;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public void setPath(String str) {
        this.path = str;
    }
}
