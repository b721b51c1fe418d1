/*
 * Holds one invoice line or sales return row as strings, each set and read one field at a time
 * with no conversion. Most setters write the field their name matches, but the return-key setters
 * at the end write into freight, remark, status and discount, which setFreight, setRemark,
 * setStatus and setDiscount also write. For any shared field the last setter called decides what
 * its getter returns, and a field never set reads as null.
 */
package com.torranex.rade;

class InvoiceRecord {

    /**
     * Amounts such as amount, taxAmount, netAmount and total are stored as given; none is worked
     * out from rate and quantity, so they agree only as far as the source values do.
     */
    String productCode, rate, unit, quantity, amount, taxAmount, netAmount, total, freight, roundOff;
    String billNo, date, address, city, phone, mobile, gstin, area, remark, customerName, email, pan;
    /**
     * balance, voucherType and accountCode are each written by a single setter, so they share no
     * storage with the return keys.
     */
    String balance, discount, voucherType, status, accountCode;

    public String getAccountCode() {
        return accountCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTax(String tax) {

    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setRoundOff(String roundOff) {
        this.roundOff = roundOff;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setArea(String area) {
        this.area = area;
    }


    public void setTotal(String total) {
        this.total = total;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getBalance() {
        return balance;
    }

    public String getFreight() {
        return freight;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRate() {
        return rate;
    }

    public String getGstin() {
        return gstin;
    }

    public String getPan() {
        return pan;
    }

    public String getDate() {
        return date;
    }


    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }


    public String getNetAmount() {
        return netAmount;
    }

    public String getRoundOff() {
        return roundOff;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getArea() {
        return area;
    }

    /**
     * mobile is written only by setMobile, declared further down, so this returns null for any row
     * where that setter was not called.
     */
    public String getMobile() {
        return mobile;
    }

    public String getTotal() {
        return total;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * phone likewise comes only from setPhone and is null until it runs.
     */
    public String getPhone() {
        return phone;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEmail() {
        return email;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Takes the row's $id and stores nothing.
     */
    public void ignoreId(String value) {
    }

    /*
     * The setters below are named after the return keys Sales_Return reads; each fills the field
     * whose getter SalesReturnAdapter reads for that key.
     */
    public void setBillAmount(String billAmount) {
        // A return row's bill amount therefore comes back from getFreight, and a later setFreight
        // call would replace it.
        this.freight = billAmount;
    }

    public void setPaymentType(String paymentType) {
        // paymentType overwrites remark, so getRemark returns whichever of the two setters ran
        // last.
        this.remark = paymentType;
    }

    public void setReceivedAmount(String receivedAmount) {
        // receivedAmount is stored in status and read back through getStatus.
        this.status = receivedAmount;
    }

    public void setSld(String sld) {
        // sld is stored in discount and read back through getDiscount.
        this.discount = sld;
    }
}
