/*
 * Each of the five fields is set by one setter and returned unchanged by its getter, so quantities
 * and levels stay text that the caller must parse before comparing.
 */
package com.torranex.rade;

/**
 * Holder for one stock-for-order line: the item's name, current quantity, order quantity, minimum
 * level and category.
 */
class SettingItem {

    String name;
    String currentQty;
    /**
     * orderQty is stored as received rather than computed from currentQty and minLevel.
     */
    String orderQty;
    String minLevel;
    String category;

    public String getCategory() {
        return category;
    }

    public String getCurrentQty() {
        return currentQty;
    }

    public String getName() {
        return name;
    }

    public String getMinLevel() {
        return minLevel;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCurrentQty(String currentQty) {
        this.currentQty = currentQty;
    }

    public void setFlag(String flag) {
    }

    public void setBranch(String branch) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public  void setMinLevel(String minLevel) {
        this.minLevel = minLevel;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }
}
