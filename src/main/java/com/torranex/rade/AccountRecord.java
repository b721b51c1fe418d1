/*
 * Holds one account or sales invoice row as plain strings, filled by setters and read back through
 * getters with no parsing, checks or arithmetic. The account setters in the upper part and the
 * invoice-key setters near the end write into the same fields, so, for instance, setAcName fills
 * the field that getAddress returns. When a row calls both setters for one field, whichever runs
 * last decides what the getter gives back. Fields never set stay null.
 */
package com.torranex.rade;

class AccountRecord {

    /**
     * Money values such as total, freight and roundOff are kept exactly as received, so any
     * formatting or sum must be done by whoever reads them.
     */
    String roundOff, serviceCharge, freight,  total;
    String phone, date, address, state, country, city, mobile, pinCode, panNo, reference, status,
            area, remark, type, contactPerson, email, gstNo, billAmount, discount, narration;
    String openingBalance, creditLimit;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setTaxAmount(String taxAmount) {

    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setRoundOff(String roundOff) {
        this.roundOff = roundOff;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }


    public void setCountry(String country) {
        this.country = country;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    /**
     * tax is written by both setTax and setSCharge, so getTax returns the later of the two.
     */
    String tax;
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getAddress() {
        return address;
    }

    public  void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getNarration() {
        return narration;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getRoundOff() {
        return roundOff;
    }

    public String getFreight() {
        return freight;
    }

    public String getCountry() {
        return country;
    }

    public String getTotal() {
        return total;
    }

    public String getReference() {
        return reference;
    }

    public String getDiscount() {
        return discount;
    }



    public String getTax() {
        return tax;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getEmail() {
        return email;
    }

    public String getDate() {
        return date;
    }

    public String getCity() {
        return city;
    }

    /*
     * The setters below are named after the invoice keys Sales_Invoice reads; each fills the field
     * whose getter SalesInvoiceAdapter reads for that key.
     */
    String id, dispatchDate;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Shares address with setAddress: setAddress("A") then setAcName("B") leaves getAddress
     * returning "B", and the reverse order returns "A".
     */
    public void setAcName(String acName) {
        this.address = acName;
    }

    /**
     * The vDate value is read back through getCity.
     */
    public void setVDate(String vDate) {
        this.city = vDate;
    }

    /**
     * billNo shares area with setArea and comes back from getArea.
     */
    public void setBillNo(String billNo) {
        this.area = billNo;
    }

    /**
     * pamtType is stored unchanged in total, and no code here turns it into a label.
     */
    public void setPamtType(String pamtType) {
        this.total = pamtType;
    }

    /**
     * ordNo, ordDate, lrNo and lrDate are read back through getFreight, getRoundOff,
     * getServiceCharge and getNarration respectively.
     */
    public void setOrdNo(String ordNo) {
        this.freight = ordNo;
    }

    public void setOrdDate(String ordDate) {
        this.roundOff = ordDate;
    }

    public void setLrNo(String lrNo) {
        this.serviceCharge = lrNo;
    }

    public void setLrDate(String lrDate) {
        this.narration = lrDate;
    }

    /**
     * transport shares date with setDate, so getDate returns the transport value for an invoice
     * row.
     */
    public void setTransport(String transport) {
        this.date = transport;
    }

    /**
     * dispatchDate and id are the two invoice keys kept in fields of their own rather than in
     * shared ones.
     */
    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    /**
     * dpName goes to remark and discRate to gstNo, each overwriting any value set by the matching
     * account setter.
     */
    public void setDpName(String dpName) {
        this.remark = dpName;
    }

    public void setDiscRate(String discRate) {
        this.gstNo = discRate;
    }

    /**
     * salesman is read through getPinCode and acNo through getPhone.
     */
    public void setSalesman(String salesman) {
        this.pinCode = salesman;
    }

    public void setAcNo(String acNo) {
        this.phone = acNo;
    }

    /**
     * drCr is stored in state and other in country.
     */
    public void setDrCr(String drCr) {
        this.state = drCr;
    }

    public void setOther(String other) {
        this.country = other;
    }

    /**
     * The three tax amounts land in openingBalance, creditLimit and billAmount, so
     * getOpeningBalance, getCreditLimit and getBillAmount return cgstAmt, sgstAmt and igstAmt in
     * that order.
     */
    public void setCgstAmt(String cgstAmt) {
        this.openingBalance = cgstAmt;
    }

    public void setSgstAmt(String sgstAmt) {
        this.creditLimit = sgstAmt;
    }

    public void setIgstAmt(String igstAmt) {
        this.billAmount = igstAmt;
    }

    public void setSCharge(String sCharge) {
        this.tax = sCharge;
    }

    /**
     * bAmt comes back through getMobile, recAmt through getReference and balAmt through getStatus.
     */
    public void setBAmt(String bAmt) {
        this.mobile = bAmt;
    }

    public void setRecAmt(String recAmt) {
        this.reference = recAmt;
    }

    public void setBalAmt(String balAmt) {
        this.status = balAmt;
    }
}
