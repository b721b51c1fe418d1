/*
 * Holds header values as strings for both sales orders and account heads. Order data goes in
 * through the like-named setters. Head data goes in through a second set of setters that store
 * each value in an order field, so the same getters serve both kinds of record. Only
 * registrationType has a field of its own. The setters for salesman, notes, reference, short name,
 * card id and service charges keep nothing.
 */
package com.torranex.rade;

class SalesOrder {
    /**
     * Every value is a string, including discount, tax and total, so no arithmetic or formatting
     * happens in this class.
     */
    String orderId,customerName,date,address,phone,email,zip,state,city,status,discount,tax,payment,shipping,invoiceNo,total,remarks,deliveryDate;
    /**
     * Set only through setRegistrationType.
     */
    String registrationType;

    public void setSalesman(String salesman) {
    }

    /**
     * Order setters store values exactly as passed, including null.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    public void setDiscount(String discount) {
        this.discount = discount;
    }
    public void setTax(String tax) {
        this.tax = tax;
    }
    public void setPayment(String payment) {
        this.payment = payment;
    }
    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
    public void setTotal(String total) {
        this.total = total;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public void setNotes(String notes) {
    }

    public void setReference(String reference) {
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getOrderId() {
        return orderId;
    }


    public String getCustomerName() {
        return customerName;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }
    public String getPhone() {
        return phone;
    }

    public String getZip() {
        return zip;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getStatus() {
        return status;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTax() {
        return tax;
    }

    public String getPayment() {
        return payment;
    }

    public String getShipping() {
        return shipping;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getTotal() {
        return total;
    }

    public String getEmail() {
        return email;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    // Heads fills this class as an account-head record: each setter below stores its value in the
    // field whose getter HeadListAdapter reads for that value. Short name, card id and service charges
    // are accepted but not stored.
    public void setHeadName(String headName) {
        this.customerName = headName;
    }
    public void setHeadCode(String headCode) {
        // The head code is read back through getDate.
        this.date = headCode;
    }
    public void setId(String id) {
        // The head id is read back through getInvoiceNo.
        this.invoiceNo = id;
    }
    public void setMobile(String mobile) {
        // Mobile ends up in total, email id in tax and phone number in email, so getEmail returns
        // the phone number for a head.
        this.total = mobile;
    }
    public void setEmailId(String emailId) {
        this.tax = emailId;
    }
    public void setPhoneNo(String phoneNo) {
        this.email = phoneNo;
    }
    public void setArea(String area) {
        // Area and the three address lines occupy state, address, phone and zip, in that order.
        this.state = area;
    }
    public void setAddress1(String address1) {
        this.address = address1;
    }
    public void setAddress2(String address2) {
        this.phone = address2;
    }
    public void setAddress3(String address3) {
        this.zip = address3;
    }
    public void setDebit(String debit) {
        // Debit and credit land in discount and status, and both remain untouched strings.
        this.discount = debit;
    }
    public void setCredit(String credit) {
        this.status = credit;
    }
    public void setRemark(String remark) {
        this.remarks = remark;
    }
    public void setGroupName(String groupName) {
        // Group name, bank account number, ifsc and branch fill payment, orderId, shipping and
        // city.
        this.payment = groupName;
    }
    public void setBankAccountNo(String bankAccountNo) {
        this.orderId = bankAccountNo;
    }
    public void setIfsc(String ifsc) {
        this.shipping = ifsc;
    }
    public void setBranch(String branch) {
        this.city = branch;
    }
    public void setRegistrationType(String registrationType) {
        // This pair is the one head value with a field and getter of its own instead of borrowing
        // an order field.
        this.registrationType = registrationType;
    }
    public String getRegistrationType() {
        return registrationType;
    }
    public void setSName(String sName) {
    }
    public void setCardId(String cardId) {
    }
    public void setServiceCharges(String serviceCharges) {
    }

}
