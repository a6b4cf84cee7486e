/*
 * Keeps three SQLite tables: SHIRKADAHA rows keyed by shirkada, QIIMAHA price rows keyed by an
 * integer id with the (shirkada, price) pair unique, and TABLE_MANAGE rows keyed by name that
 * record an upgrade flag and a last value. SQLiteOpenHelper calls onCreate on first open to build
 * all three. Every lookup and write method opens its own handle and closes it before returning,
 * except getPricesByShirkada, which hands back an open Cursor. The bulk saves write a whole list
 * in one transaction with REPLACE on conflict, so rows sharing a key are overwritten rather than
 * rejected.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.PriceItem;
import app.model.ShirkadaItem;

import java.util.LinkedList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name on the device; a different name opens a separate, empty database.
     */
    private static final String DATABASE_NAME = "my_DATA_v22.10.db";
    /**
     * SQLiteOpenHelper calls onUpgrade on existing installs only when this number is higher than
     * the one stored in the file.
     */
    private static final int DATABASE_VERSION = 1;

    //Table Shirkadaha
    private static final String TABLE_SHIRKADAHA = "SHIRKADAHA";
    private static final String COL_SHIRKADAHA_SHIRKADA = "COL_SHIRKADAHA_SHIRKADA";
    private static final String COL_SHIRKADAHA_LOGO = "COL_SHIRKADAHA_LOGO";
    private static final String COL_SHIRKADAHA_STATUS = "COL_SHIRKADAHA_STATUS";
    private static final String COL_SHIRKADAHA_LAST = "COL_SHIRKADAHA_LAST";

    //Table Qiimaha
    private static final String TABLE_QIIMAHA = "QIIMAHA";
    private static final String COL_QIIMAHA_ID = "COL_QIIMAHA_ID";
    private static final String COL_QIIMAHA_SHIRKADA = "COL_QIIMAHA_SHIRKADA";
    private static final String COL_QIIMAHA_PRICE = "COL_QIIMAHA_PRICE";
    private static final String COL_QIIMAHA_DATA = "COL_QIIMAHA_DATA";
    private static final String COL_QIIMAHA_LAST = "COL_QIIMAHA_LAST";

    //Table Manage
    private static final String TABLE_MANAGE = "TABLE_MANAGE";
    private static final String COL_MANAGE_NAME = "COL_MANAGE_NAME";
    private static final String COL_MANAGE_UPGRADE = "COL_MANAGE_UPGRADE";
    private static final String COL_MANAGE_LAST = "COL_MANAGE_LAST";


    public DatabaseHelper(Context context) {
        super(context,DATABASE_NAME,null, DATABASE_VERSION);

    }

    /**
     * Runs only when the database file is first created. The three CREATEs run in order inside one
     * try, so an SQLiteException from one skips the tables after it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createManageTable(db);
            createShirkadaTable(db);
            createQiimahaTable(db);

        }
    catch (SQLiteException localSQLiteException1) { }
    }

    public final void createManageTable(SQLiteDatabase db) {
        // The name is the primary key, so insertManage with CONFLICT_REPLACE keeps one row per
        // name. The REAL declarations give numeric affinity: text that looks like a number is
        // stored as a number, other text such as "NO" stays text.
        String createManage = "CREATE TABLE TABLE_MANAGE (COL_MANAGE_NAME REAL PRIMARY KEY, COL_MANAGE_UPGRADE REAL, COL_MANAGE_LAST REAL )";
        db.execSQL(createManage);
    }
    public final void createQiimahaTable(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes the id the rowid. Under CONFLICT_REPLACE a new row deletes any
        // row with the same id and any row with the same (shirkada, price) pair before it is
        // written.
        String createQiimaha = "CREATE TABLE QIIMAHA (COL_QIIMAHA_ID INTEGER PRIMARY KEY, COL_QIIMAHA_SHIRKADA REAL, COL_QIIMAHA_PRICE REAL, COL_QIIMAHA_DATA REAL, COL_QIIMAHA_LAST REAL, unique   (COL_QIIMAHA_SHIRKADA,COL_QIIMAHA_PRICE))";
        db.execSQL(createQiimaha);
    }

    public final void createShirkadaTable(SQLiteDatabase db) {

        // Shirkada is the primary key; saveShirkadas relies on it to overwrite an existing row
        // through REPLACE.
        String createShirkadaha = "CREATE TABLE SHIRKADAHA (COL_SHIRKADAHA_SHIRKADA REAL PRIMARY KEY, COL_SHIRKADAHA_STATUS REAL, COL_SHIRKADAHA_LOGO REAL, COL_SHIRKADAHA_LAST REAL )";
        db.execSQL(createShirkadaha);

    }

    /**
     * Reached only when DATABASE_VERSION is raised above the stored version; onCreate then runs
     * against the existing file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS Persons");
        onCreate(db);
    }

    // function that saves Manage
    public boolean insertManage(String name, String upgrade, String last) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // Together with REPLACE below, a second call with the same name replaces the first row.
        // Inserting MANAGE/NO and then MANAGE/YES leaves only MANAGE/YES.
        contentValues.put(COL_MANAGE_NAME,name);
        contentValues.put(COL_MANAGE_UPGRADE,upgrade);
        contentValues.put(COL_MANAGE_LAST,last);

        // insert data
         db.insertWithOnConflict(TABLE_MANAGE,null,contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        // Returns true whether or not the insert wrote a row.
        return true;
    }
    // Read from manage
    public boolean existsManage(String name, String upgrade) {

        // Matches both name and flag, so existsManage("MANAGE", "YES") is false while the row
        // holds NO.
        String find = "SELECT * FROM " + TABLE_MANAGE +" WHERE "+COL_MANAGE_NAME+" = ? and "+COL_MANAGE_UPGRADE+" = ? ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(find, new String[]{String.valueOf(name), String.valueOf(upgrade)});
        // moveToFirst is true only when at least one row matched; cursor and handle are closed on
        // both paths before returning.
        if(cursor.moveToFirst()){
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    //Read from manage by last
    public boolean existsManageByLast(String last) {
      String find = "SELECT "+COL_MANAGE_LAST+" FROM "+ TABLE_MANAGE + " WHERE " + COL_MANAGE_LAST + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        // A null last becomes the text "null" through String.valueOf, which never equals a NULL
        // stored by insertManage(..., null), so such a row never matches.
        Cursor cursor = db.rawQuery(find,new String[]{String.valueOf(last)});

        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return true;
        }

        cursor.close();
        db.close();

       return false;
    }

    // function that saves a shirkada
    public boolean insertShirkada(ShirkadaItem shirkadaItem) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_SHIRKADAHA_SHIRKADA,shirkadaItem.getShirkada());
        contentValues.put(COL_SHIRKADAHA_LOGO,shirkadaItem.getLogo());
        contentValues.put(COL_SHIRKADAHA_STATUS,shirkadaItem.getStatus());
        contentValues.put(COL_SHIRKADAHA_LAST,shirkadaItem.getLast());
        // A duplicate shirkada is rejected by the primary key, and false is returned.
        long row = db.insert(TABLE_SHIRKADAHA,null,contentValues);  // insert data
        db.close();
        // insert returns the new rowid, or -1 when it fails, so the result maps straight to
        // success.
        return row != -1;
    }

    // function that updates selected shirkada
    public boolean updateShirkada(String shirkada, String logo, int status,String last) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // The key column is set to its own value, so the row keeps its key and only logo, status
        // and last change.
        contentValues.put(COL_SHIRKADAHA_SHIRKADA,shirkada);
        contentValues.put(COL_SHIRKADAHA_LOGO,logo);
        contentValues.put(COL_SHIRKADAHA_STATUS,status);
        contentValues.put(COL_SHIRKADAHA_LAST,last);

        try {
            // The count of changed rows is not checked, so true comes back even when no row has
            // this shirkada.
            db.update(TABLE_SHIRKADAHA,
                    contentValues,
                    COL_SHIRKADAHA_SHIRKADA +"=?",
                    new String[]{String.valueOf(shirkada)});

            db.close();
            return true;
        } catch (SQLiteException localSQLiteException) { }

        // Reached only after an SQLiteException from update.
        db.close();
        return false;

    }

    // Read from shirkada
    public boolean existsShirkada(String shirkada) {
        String find = "SELECT * FROM " + TABLE_SHIRKADAHA +" WHERE "+COL_SHIRKADAHA_SHIRKADA+" = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(find, new String[]{String.valueOf(shirkada)});

        if(cursor.moveToFirst()){
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }
    //Read from shirkada by last
    public boolean existsShirkadaByLast(String shirkada, String last) {

        // True only when the row for this shirkada already holds exactly this last value;
        // DataSyncer updates the row when this returns false.
        String find = "SELECT "+COL_SHIRKADAHA_LAST+" FROM "+ TABLE_SHIRKADAHA + " WHERE " + COL_SHIRKADAHA_SHIRKADA + " = ? AND " + COL_SHIRKADAHA_LAST + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(find,new String[]{String.valueOf(shirkada), String.valueOf(last)});

        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    public boolean savePrices(List<PriceItem> priceItems){
        SQLiteDatabase db = getWritableDatabase();
        // One transaction covers the whole list, so its inserts commit together.
        db.beginTransaction();
        try {
                // A single ContentValues is reused; every item sets all five columns, so nothing
                // from the previous item carries over.
                ContentValues cv = new ContentValues();
                for (PriceItem p : priceItems){
                    cv.put(COL_QIIMAHA_ID,p.getId());
                    cv.put(COL_QIIMAHA_SHIRKADA,p.getShirkada());
                    cv.put(COL_QIIMAHA_PRICE,p.getPrice());
                    cv.put(COL_QIIMAHA_DATA,p.getData());
                    cv.put(COL_QIIMAHA_LAST,p.getLast());
                    // A RuntimeException from one item is caught here, so the loop goes on and the
                    // other items still commit.
                    try {
                        db.insertWithOnConflict(TABLE_QIIMAHA, COL_QIIMAHA_ID,cv, SQLiteDatabase.CONFLICT_REPLACE);

                    } catch (RuntimeException localRuntimeException) { }
                }
               // Marks the work for commit; if anything escapes the loop before this,
               // endTransaction in finally rolls the whole list back.
               db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return true;
    }

    public boolean saveShirkadas(List<ShirkadaItem> shirkadaItems){
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Reused for every item, which is fine because each item sets all four columns.
            ContentValues cv = new ContentValues();
            for (ShirkadaItem p : shirkadaItems){
                 cv.put(COL_SHIRKADAHA_SHIRKADA,p.getShirkada());
                 cv.put(COL_SHIRKADAHA_LOGO,p.getLogo());
                 cv.put(COL_SHIRKADAHA_STATUS,p.getStatus());
                 cv.put(COL_SHIRKADAHA_LAST,p.getLast());
                 // Unlike insertShirkada, REPLACE overwrites a row with the same shirkada instead
                 // of failing. There is no per-item catch here, so an exception ends the loop and
                 // the transaction rolls back.
                 db.insertWithOnConflict(TABLE_SHIRKADAHA,null,cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return true;
    }

    //Read from qiimaha by id
    public boolean existsPrice(int id) {

        // Selects only the id column, since the caller needs just whether a row exists.
        String find = "SELECT "+COL_QIIMAHA_ID+" FROM "+ TABLE_QIIMAHA + " WHERE " + COL_QIIMAHA_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(find,new String[]{String.valueOf(id)});

        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    /**
     * The handle is left open for the returned Cursor; the caller reads the rows and closes the
     * cursor.
     */
    public Cursor getPricesByShirkada(String  shirkada){
        SQLiteDatabase db = getReadableDatabase();
        // ORDER BY price ASC: numeric values sort by size and come before any text values, as
        // SQLite orders numbers ahead of text.
        String whereClaus =

                "SELECT * FROM " + TABLE_QIIMAHA + " WHERE " + COL_QIIMAHA_SHIRKADA +
                        " = ? ORDER BY  " + COL_QIIMAHA_PRICE + " ASC";

        return db.rawQuery(whereClaus,new String[]{String.valueOf(shirkada)});

    }

    public LinkedList<ShirkadaItem> getShirkadaList() {

        final String sql = "SELECT * FROM SHIRKADAHA";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        LinkedList<ShirkadaItem> shirkadaItems = new LinkedList<ShirkadaItem>();
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(sql, null);



            ShirkadaItem shirkadaItem  ;

            // moveToNext from the start position visits each row once; an empty table returns an
            // empty list.
            while (cursor.moveToNext()) {

                shirkadaItem = new ShirkadaItem();

                String shirkada = cursor.getString(cursor.getColumnIndexOrThrow(COL_SHIRKADAHA_SHIRKADA));
                String logo = cursor.getString(cursor.getColumnIndexOrThrow(COL_SHIRKADAHA_LOGO));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(COL_SHIRKADAHA_STATUS));
                String last = cursor.getString(cursor.getColumnIndexOrThrow(COL_SHIRKADAHA_LAST));


                shirkadaItem.setShirkada(shirkada);
                shirkadaItem.setLogo(logo);
                shirkadaItem.setStatus(status);
                shirkadaItem.setLast(last);



                shirkadaItems.add(shirkadaItem);
            }
        } catch (SQLiteException localSQLiteException) {
        } finally {
            cursor.close();
            db.close();
        }
        return shirkadaItems;
    }


    public void clearShirkadas(){

        SQLiteDatabase db = getWritableDatabase();
        try {
            // A null where clause deletes every row while the table itself stays.
            db.delete(TABLE_SHIRKADAHA, null, null);
            db.close();
        } catch (SQLiteException localSQLiteException) {
            db.close();
        }
    }

    public void clearPrices(){

        SQLiteDatabase db = getWritableDatabase();
        try {
            // Deletes every price row; DataSyncer calls this before refetching prices.
            db.delete(TABLE_QIIMAHA, null, null);
            db.close();
        } catch (SQLiteException localSQLiteException) {
            db.close();
        }
    }


}
