package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    //The Android's default system path of your application database.
    public static String databasePath = "/data/data/zalvabex.zuowen/databases/";
    public static String databaseName = "data.db";
    public static String assetName = "data.db";
    public SQLiteDatabase database = null;
    public final Context context;
    public final boolean checkDatabase(){

        String myPath = databasePath + databaseName;
        SQLiteDatabase checkDB = null;
        try{
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        }catch(SQLiteException e){
            //database does't exist yet.
        }
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }
    public final void copyDatabaseFromAssets() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(assetName);
        //Path to the just created empty db
        String outFileName = databasePath + databaseName;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void createDatabase() throws IOException{
        boolean dbExist = checkDatabase();
        if(!dbExist){
            try {
                File dbpath = new File(databasePath);
                if (!dbpath.exists()){
                    dbpath.mkdirs();
                }
                File file = new File(databasePath + databaseName);
                if (file.exists())
                    file.delete();

                SQLiteDatabase.openOrCreateDatabase(file, null).close();
                copyDatabaseFromAssets();

            } catch (IOException e) {
                throw new Error("");
            }
        }
    }

    /**
     * Release the SQLiteDatabase.
     * @see android.database.sqlite.SQLiteOpenHelper#close()
     */

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }
    /**
     * Constructor of the class.
     * @param context
     * @param name
     * @param factory
     * @param version
     */

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {

        super(context, name, null, version);
        this.context = context;
    }

    /**
     * Constructor of the class.
     * @param context        An Android Context in order to open the database
     * @param name            The name of SQLite database of your application
     * @param version        The version of the database
     */
    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }
    /**
     * Constructor of the class.
     * @using default version=1
     * @param context        An Android Context in order to open the database
     * @param name            The name of SQLite database of your application
     */
    public DatabaseHelper(Context context, String name) {
        this(context, name, 1);
    }
    /**
     * Constructor of the class.
     * @using default version=1, default name
     * @param context        An Android Context in order to open the database
     */
    public DatabaseHelper(Context context) {
        this(context, databasePath + databaseName);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
