/*
 * Carries one purchase-return voucher as strings, filled through setters and read by
 * PurchaseReturnAdapter for its row text, its filter and the extras sent to the detail screen.
 * Several fields have two setters under different names, so whichever runs last wins. For example,
 * setFreight and setFright both write freight, setCgst and setCgstAmt both write cgst, and
 * setBillAmt and setBamt both write billAmt. Fields declared in the later block are each filled
 * only by one setter in the second group, such as setSr for srNo and setBillDate for voucherDate.
 */
package com.torranex.rade;

class PurchaseReturnRecord {
    /**
     * billNo is shown in the row, searched by the filter and sent as "billno".
     */
    String billNo;
    String refNo;
    String refDate;
    String receivedAmt;
    String billAmt;
    /**
     * balAmt is searched by the adapter's filter but not shown in the row. It still reaches the
     * detail screen under "balamt".
     */
    String balAmt;
    String paymentType;
    String accountNo;
    String accountName;
    String other;


    String discountAmt;
    String discountRate;
    String cgst;
    String igst;
    String freight;
    String lrNo;
    String lrDate;
    String dpName;

    /**
     * setRecAmt also writes receivedAmt; the later call wins.
     */
    public void setReceivedAmt(String receivedAmt) {
        this.receivedAmt = receivedAmt;
    }

    public void setVoucherDate(String voucherDate) {
        // value is not stored
    }



    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }


    public void setTotalAmt(String totalAmt) {
        // value is not stored
    }


    public void setSrNo(String srNo) {
        // value is not stored
    }

    public void setRefDate(String refDate) {
        this.refDate = refDate;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }


    public void setOther(String other) {
        this.other = other;
    }


    public void setLrNo(String lrNo) {
        this.lrNo = lrNo;
    }

    public void setLrDate(String lrDate) {
        this.lrDate = lrDate;
    }

    /**
     * setIgstAmt also writes igst.
     */
    public void setIgst(String igst) {
        this.igst = igst;
    }

    /**
     * setFright also writes freight, which is sent as "fright".
     */
    public void setFreight(String freight) {
        this.freight = freight;
    }


    public void setDpName(String dpName) {
        this.dpName = dpName;
    }


    public String getAccountName(){
        return accountName;
    }
    public String getAccountNo(){
        return accountNo;
    }
    public String getBalAmt(){
        return balAmt;
    }
    public String getBillAmt(){
        return billAmt;
    }
    public String getBillNo(){
        return billNo;
    }

    public String getCgst(){
        return cgst;
    }
    public String getDiscountAmt(){
        return discountAmt;
    }
    public String getDiscountRate(){
        return discountRate;
    }
    public String getDpName(){
        return dpName;
    }
    public String getFreight(){
        return freight;
    }
    public String getIgst(){
        return igst;
    }
    public String getLrDate(){
        return lrDate;
    }
    public String getLrNo(){
        return lrNo;
    }
    public String getOther(){
        return other;
    }
    public String getPaymentType(){
        return paymentType;
    }
    public String getReceivedAmt(){
        return receivedAmt;
    }
    public String getRefDate(){
        return refDate;
    }
    public String getRefNo(){
        return refNo;
    }


    /**
     * setAcName also writes accountName. The value is both shown in the row and searched by the
     * filter.
     */
    public void setAccountName(String accountName){
        this.accountName=accountName;
    }
    /**
     * setAcNo also writes accountNo, which is sent as "acno".
     */
    public void setAccountNo(String accountNo){
        this.accountNo=accountNo;
    }
    public void setBalAmt(String balAmt){
        this.balAmt=balAmt;
    }
    /**
     * setBamt also writes billAmt, which is shown in the row and sent as "bamt".
     */
    public void setBillAmt(String billAmt){
        this.billAmt=billAmt;
    }
    public void setBillNo(String billNo){
        this.billNo=billNo;
    }

    /**
     * setCgstAmt also writes cgst.
     */
    public void setCgst(String cgst){
        this.cgst=cgst;
    }
    /**
     * setDiscAmt also writes discountAmt.
     */
    public void setDiscountAmt(String discountAmt){
        this.discountAmt=discountAmt;
    }
    public void setDiscountRate(String discountRate){
        this.discountRate=discountRate;
    }

    // The purchase-return register (Purchase_Return) fills this record under its JSON key names;
    // each value lands in the field that PurchaseReturnAdapter reads back.
    String id, srNo, voucherDate, remark, total, sgst, serviceCharge, roundOff, transport, sld;

    public void setId(String id) { this.id = id; }
    /**
     * This is the only setter that fills srNo, which the click listener sends as "sr".
     */
    public void setSr(String sr) { this.srNo = sr; }
    /**
     * This is the only setter that fills voucherDate, which the row shows and the filter searches.
     * A record built without it keeps a null date.
     */
    public void setBillDate(String billDate) { this.voucherDate = billDate; }
    public void setAcName(String acName) { this.accountName = acName; }
    public void setAcNo(String acNo) { this.accountNo = acNo; }
    public void setRemark(String remark) { this.remark = remark; }
    /**
     * This is the only setter that fills total, which is sent as "total".
     */
    public void setTotal(String total) { this.total = total; }
    public void setDiscAmt(String discAmt) { this.discountAmt = discAmt; }
    public void setFright(String fright) { this.freight = fright; }
    public void setCgstAmt(String cgstAmt) { this.cgst = cgstAmt; }
    public void setSgstAmt(String sgstAmt) { this.sgst = sgstAmt; }
    public void setIgstAmt(String igstAmt) { this.igst = igstAmt; }
    public void setSCharge(String sCharge) { this.serviceCharge = sCharge; }
    public void setRoundOff(String roundOff) { this.roundOff = roundOff; }
    public void setBamt(String bamt) { this.billAmt = bamt; }
    public void setPamtType(String pamtType) { this.paymentType = pamtType; }
    public void setRecAmt(String recAmt) { this.receivedAmt = recAmt; }
    public void setTransport(String transport) { this.transport = transport; }
    public void setSld(String sld) { this.sld = sld; }

    public String getSrNo() { return srNo; }
    public String getVoucherDate() { return voucherDate; }
    public String getRemark() { return remark; }
    public String getTotal() { return total; }
    public String getSgst() { return sgst; }
    public String getServiceCharge() { return serviceCharge; }
    public String getRoundOff() { return roundOff; }
    public String getTransport() { return transport; }
    public String getSld() { return sld; }
}
