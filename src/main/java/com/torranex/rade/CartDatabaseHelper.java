/*
 * Stores cart lines in two local SQLite tables, product and return_product, in cart.db, and every
 * public method takes the table name so the same code serves both. Callers add, replace, delete or
 * clear rows keyed by Itemid, read rows back through cursors, and count or sum them. Every column
 * except the generated key and Itemid is TEXT, so quantities, rates and totals travel as strings,
 * and sumTotal parses the Total column back into numbers.
 */
package com.torranex.rade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CartDatabaseHelper extends SQLiteOpenHelper {
    //insert into the given cart table
    public boolean insertItem(String table,String Itemid, String Name, String Qnty, String free,String Rate,String Disc,String total,String Customer_id,String GST)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Itemid",Itemid);
        contentValues.put("Name",Name);
        contentValues.put("Qnty",Qnty);
        contentValues.put("Free",free);
        contentValues.put("Rate",Rate);
        contentValues.put("Disc",Disc);
        contentValues.put("Total",total);
        contentValues.put("Customer_id",Customer_id);
        contentValues.put("GST",GST);
        // db.insert returns the new row id, or -1 when SQLite rejects the row; only that -1 turns
        // into false.
        long result = db.insert(table,null ,contentValues);
        if(result == -1)
            return false;
        else
            return true;
    }
    //update a row of the given cart table
    public boolean updateItem(String table,String Itemid, String Name, String Qnty, String free,String Rate,String Disc,String total,String Customer_id,String GST) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("Itemid",Itemid);
        contentValues.put("Name",Name);
        contentValues.put("Qnty",Qnty);
        contentValues.put("Free",free);
        contentValues.put("Rate",Rate);
        contentValues.put("Disc",Disc);
        contentValues.put("Total",total);
        contentValues.put("Customer_id",Customer_id);
        contentValues.put("GST",GST);

        // Every row whose Itemid matches is overwritten with the new values, and the method
        // returns true whatever the number of rows changed, including zero.
        db.update(table, contentValues, "Itemid = ?",new String[] { Itemid });
        return true;
    }
    //query all rows of the given cart table
    public Cursor queryTable(String table)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        final String MY_QUERY = "select * from "+table;
        // The cursor is returned open; the caller owns it and must close it.
        Cursor cur = db.rawQuery(MY_QUERY, null);
        return cur;
    }
    //delete an item from the given cart table
    public Integer deleteItem(String table,String itemId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were removed: 0 if the item is absent, more than 1 if the same
        // Itemid was inserted twice.
        return db.delete(table, "Itemid = ?",new String[] {itemId});
    }
    //query for particular item
    public Cursor queryItem(String table,String itemId){
        SQLiteDatabase db=this.getWritableDatabase();
        // The item id is bound as a parameter, and the cursor is again left open for the caller to
        // close.
        String query = "select * from "+table +" where Itemid=?";
        Cursor cur = db.rawQuery(query,new String[] {String.valueOf(itemId)});
        return cur;
    }
    public int countRows(String table){
        SQLiteDatabase db=this.getWritableDatabase();
        // queryNumEntries counts every row in the table, and its long result is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(db, table);
    }

    public double sumTotal(String table){
        SQLiteDatabase db=this.getWritableDatabase();
        final String MY_QUERY = "select * from "+table;
        Cursor cur = db.rawQuery(MY_QUERY, null);
        double total=0.0;
        Log.d("datadatadata","count : "+cur.getCount());
        Log.d("datadatadata","total : "+total);
        try {
            if (cur.getCount()>0){
                while (cur.moveToNext()){
                    // Index 6 is Total under the schema in onCreate (PRO_ID 0, Itemid 1, Qnty 2,
                    // Free 3, Rate 4, Disc 5, Total 6); rows with Total "120.50" and "80" give
                    // 200.5. A null or non-numeric Total throws, and the finally block still
                    // closes the cursor.
                    total+=Double.parseDouble(cur.getString(6));
                }
            }
        } finally {
            cur.close();
        }

        Log.d("datadatadata","total : "+total);
        return total;
    }

    public void clearTable(String table){
        SQLiteDatabase db =this.getWritableDatabase();
        // A null where clause deletes every row, but the table itself stays.
        db.delete(table,null,null);
    }

    public CartDatabaseHelper(Context context) {
        // cart.db is at version 1; raising this number makes the framework run onUpgrade on
        // existing installs.
        super(context, "cart.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables share one layout. PRO_ID is generated, so inserting the same Itemid twice
        // gives two rows, and updateItem and deleteItem then act on both.
        db.execSQL("create table product(PRO_ID INTEGER PRIMARY KEY AUTOINCREMENT,Itemid INTEGER,Qnty TEXT,Free TEXT,Rate TEXT,Disc TEXT,Total TEXT,Name TEXT,Customer_id TEXT,GST TEXT)");
        db.execSQL("create table return_product(PRO_ID INTEGER PRIMARY KEY AUTOINCREMENT,Itemid INTEGER,Qnty TEXT,Free TEXT,Rate TEXT,Disc TEXT,Total TEXT,Name TEXT,Customer_id TEXT,GST TEXT)");
    }
    //if table upgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and recreates them empty, so any saved cart contents are
        // lost.
        db.execSQL("DROP TABLE IF EXISTS product");
        db.execSQL("DROP TABLE IF EXISTS return_product");
        onCreate(db);
    }
}
