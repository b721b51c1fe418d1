/*
 * Holds one item of the item master as strings. Several setters with different names write the
 * same field: setCode and setItemCode both set itemCode, setGroup and setItemGroup set category,
 * and setStaxRate and setStax set salesGst. Whichever of a pair is called last wins. Some setters
 * have empty bodies, so their values are dropped, and the getters return only what the other
 * setters stored (null if never set).
 */
package com.torranex.rade;

/**
 * One item of the item master, every value kept as a string. Items and PDF_Test fill it from the
 * item JSON; ItemAdapter shows it and hands it on to ItemDetails. The description is REMARK1; the
 * discount, stock, lot number, the other remarks and the image path are accepted but not stored.
 */
class ItemModel {
    /**
     * Package-visible fields; there is no constructor, so every field starts null.
     */
    String itemId, itemName, itemCode, category, company, minLevel, maxLevel, salesGst, purchaseGst, unitSize, unit, saleRate, purchaseRate, rate, hsnCode, description, barcode, mrp;

    public void setId(String id) {
        this.itemId = id;
    }
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    /**
     * Writes the same field as setItemCode below.
     */
    public void setCode(String code) {
        this.itemCode = code;
    }
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }
    /**
     * Writes category, as setItemGroup does.
     */
    public void setGroup(String group) {
        this.category = group;
    }
    public void setItemGroup(String itemGroup) {
        this.category = itemGroup;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    public void setMinQty(String minQty) {
        this.minLevel = minQty;
    }
    public void setMaxQty(String maxQty) {
        this.maxLevel = maxQty;
    }
    /**
     * Shares salesGst with setStax; the later call overwrites the earlier one.
     */
    public void setStaxRate(String staxRate) {
        this.salesGst = staxRate;
    }
    public void setStax(String stax) {
        this.salesGst = stax;
    }
    public void setPtax(String ptax) {
        this.purchaseGst = ptax;
    }
    /**
     * Box size is stored as unitSize and read through getUnitSize.
     */
    public void setBoxSize(String boxSize) {
        this.unitSize = boxSize;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public void setSrate(String srate) {
        this.saleRate = srate;
    }
    public void setPrate(String prate) {
        this.purchaseRate = prate;
    }
    /**
     * Stored as rate; getRate returns it.
     */
    public void setRate1(String rate1) {
        this.rate = rate1;
    }
    /**
     * The value passed here is what getHsnCode returns.
     */
    public void setSName(String sName) {
        this.hsnCode = sName;
    }
    /**
     * Empty body: the discount is accepted and discarded.
     */
    public void setItemDisc(String itemDisc) {
    }
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    public void setMrp(String mrp) {
        this.mrp = mrp;
    }
    /**
     * Empty body, as with setLotNo, the remark 2 to 6 setters and setImagePath below: each value
     * is dropped.
     */
    public void setStock(String stock) {
    }
    public void setLotNo(String lotNo) {
    }
    /**
     * The first remark becomes the description that getDescription returns.
     */
    public void setRemark1(String remark1) {
        this.description = remark1;
    }
    public void setRemark2(String remark2) {
    }
    public void setRemark3(String remark3) {
    }
    public void setRemark4(String remark4) {
    }
    public void setRemark5(String remark5) {
    }
    public void setRemark6(String remark6) {
    }
    public void setImagePath(String imagePath) {
    }

    public String getItemId() {
        return itemId;
    }
    public String getItemName() {
        return itemName;
    }
    public String getItemCode() {
        return itemCode;
    }
    public String getCategory() {
        return category;
    }
    public String getCompany() {
        return company;
    }
    public String getMinLevel() {
        return minLevel;
    }
    public String getMaxLevel() {
        return maxLevel;
    }
    public String getSalesGst() {
        return salesGst;
    }
    public String getPurchaseGst() {
        return purchaseGst;
    }
    public String getUnitSize() {
        return unitSize;
    }
    public String getUnit() {
        return unit;
    }
    public String getSaleRate() {
        return saleRate;
    }
    public String getPurchaseRate() {
        return purchaseRate;
    }
    public String getRate() {
        return rate;
    }
    public String getHsnCode() {
        return hsnCode;
    }
    public String getDescription() {
        return description;
    }
    public String getBarcode() {
        return barcode;
    }
    public String getMrp() {
        return mrp;
    }
}
