/*
 * Holds six string values, read back through getters: name, unit, description, price, item code
 * and tax rate. Many setters store nothing. A second group of setters writes account-style data
 * into the same six fields, so each getter returns whichever value was set last for its field.
 */
package com.torranex.rade;

class ProductDetails {
    /**
     * All values stay as text, and price and tax rate are not parsed or checked here.
     */
    String name,unit,description,price,itemCode,taxRate;

    /**
     * Category has no field to go into, so the value is dropped, as with brand, stock and the
     * other empty setters below.
     */
    public void setCategory(String category) {

    }

    public String getName() {
        return name;

    }

    public String getUnit() {
        return unit;
    }


    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }


    public String getItemCode() {
        return itemCode;
    }



    public String getTaxRate() {
        return taxRate;
    }

    public void setBrand(String brand) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setHsn(String hsn) {
    }

    public void setStock(String stock) {
    }

    public void setMrp(String mrp) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWeight(String weight) {
    }

    public void setImage(String image) {
    }

    public void setSku(String sku) {
    }

    public void setMinQty(String minQty) {
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMaxQty(String maxQty) {
    }


    public void setRemarks(String remarks) {
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setCompany(String company) {
    }

    public void setBarcode(String barcode) {
    }

    public void setCost(String cost) {
    }

    public void setDiscount(String discount) {
    }

    /**
     * From here down, setId, setAcNo, setAcName, setMno, setEmail and setArea write into itemCode,
     * unit, name, taxRate, price and description respectively. After such a fill, getPrice returns
     * the email and getTaxRate returns the setMno value. The remaining setters store nothing.
     */
    public void setId(String id) {
        this.itemCode = id;
    }

    public void setAcNo(String acNo) {
        this.unit = acNo;
    }

    public void setAcName(String acName) {
        this.name = acName;
    }

    public void setMno(String mno) {
        this.taxRate = mno;
    }

    public void setEmail(String email) {
        this.price = email;
    }

    public void setArea(String area) {
        this.description = area;
    }

    public void setPhNo(String phNo) {
    }

    public void setDr(String dr) {
    }

    public void setCr(String cr) {
    }

    public void setRemark(String remark) {
    }

    public void setGName(String gName) {
    }

    public void setSName(String sName) {
    }

    public void setAccountNo(String accountNo) {
    }

    public void setIfsc(String ifsc) {
    }

    public void setBranch(String branch) {
    }

    public void setCardId(String cardId) {
    }

    public void setServicesCharges(String servicesCharges) {
    }

    public void setRegistrationType(String registrationType) {
    }

    public void setAdd1(String add1) {
    }

    public void setAdd2(String add2) {
    }

    public void setAdd3(String add3) {
    }
}
