/*
 * Holds one bill line as strings and turns it into a JSONObject. Values are stored exactly as
 * given through the setters, with no parsing or checks, and the no-argument constructor leaves
 * every field null until its setter runs. toJson reads the fields at the moment it is called, so
 * set them all before calling it.
 */
package com.torranex.rade;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class BillItem {
    String itemName,itemId,qty,rate,disc,total,custId,gst;

    public BillItem() {
    }

    public String getDisc() {
        return disc;
    }

    public String getGst() {
        return gst;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Builds a new JSONObject on each call. qty fills both Qnty and Free, and total fills both
     * Total and Taxablevalue. A field still null makes put remove that key, so unset fields are
     * left out. A JSONException is only logged, so the caller gets whatever keys were added before
     * it.
     */
    public JSONObject toJson(){
        JSONObject item = new JSONObject();

        try {
            item.put("Itemid",itemId);
            item.put("Qnty",qty);
            item.put("Free",qty);
            item.put("Rate",rate);
            item.put("Disc",disc);
            item.put("Total",total);
            item.put("Custid",custId);
            item.put("Taxablevalue",total);
            item.put("GST",gst);
        }catch (JSONException e){
            Log.d("error",e.getMessage()+"");
        }

        return item;
    }

    public String getItemName() {
        return itemName;
    }

    public String getQty() {
        return qty;
    }

    public String getRate() {
        return rate;
    }

    public String getTotal() {
        return total;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public void setSpare(String spare) {
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
