package com.torranex.rade;

/**
 * Account group that keeps only its name. Code and parent are accepted and dropped, so no grouping
 * can be rebuilt from this object.
 */
class GroupItem {
    String name;
    public void setCode(String code) {
        // value is not stored
    }
    public void setParent(String parent) {
        // value is not stored
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
}
