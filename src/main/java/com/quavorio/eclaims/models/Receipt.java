/*
 * Pairs a numeric receipt id with a date and a time, both kept as unparsed strings; toString
 * renders all three in one line.
 */
package com.quavorio.eclaims.models;

public class Receipt {
    private String date;
    private int receiptId;
    private String time;

    public Receipt(int receiptId, String date, String time) {
        this.receiptId = receiptId;
        this.date = date;
        this.time = time;
    }

    public String getDate() {
        return this.date;
    }

    public int getReceiptId() {
        return this.receiptId;
    }

    public String getTime() {
        return this.time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReceiptId(int receiptId) {
        this.receiptId = receiptId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // For id 7, date "a" and time "b" this yields Receipt{receiptId=7, date='a', time='b'}; a
        // null date prints as 'null' inside the quotes.
        return "Receipt{receiptId=" + this.receiptId + ", date='" + this.date + '\'' + ", time='" + this.time + '\'' + '}';
    }
}
