package com.torranex.rade;

/**
 * Holder for one setting entry's title, value, note, type and code.
 */
class SettingItem {

    String title;
    String value;
    String note;
    String type;
    String code;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getNote() {
        return note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Flag and branch are accepted but not stored.
     */
    public void setFlag(String flag) {
    }

    public void setBranch(String branch) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public  void setType(String type) {
        this.type = type;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
