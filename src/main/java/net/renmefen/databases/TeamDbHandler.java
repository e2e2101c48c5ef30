package net.renmefen.databases;

import java.util.ArrayList;

import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.util.GroupItemInterface;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of the competition's teams, filled once from the web service.
 */
public class TeamDbHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "teamsManager";
	private static final String TABLE_TEAMS = "teams";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_LOGO = "logo";
	private static final String KEY_IOC = "ioc_code";
	private static final String KEY_CITY = "city";
	private static final String KEY_TYPE = "type";

	private static TeamDbHandler instance;

	private TeamDbHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized TeamDbHandler getDbInstance(Context context) {
		if (instance == null) {
			instance = new TeamDbHandler(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_TEAMS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT," + KEY_LOGO + " TEXT," + KEY_IOC + " TEXT," + KEY_CITY
				+ " TEXT," + KEY_TYPE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEAMS);
		onCreate(db);
	}

	public void addAllTeams(ArrayList<TeamModel> teams) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (TeamModel team : teams) {
				ContentValues values = new ContentValues();
				values.put(KEY_ID, team.getId());
				values.put(KEY_NAME, team.getName());
				values.put(KEY_LOGO, team.getLogo());
				values.put(KEY_IOC, team.getIocCode());
				values.put(KEY_CITY, team.getCity());
				values.put(KEY_TYPE, team.getType());
				db.insert(TABLE_TEAMS, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public int getTeamsCount() {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_TEAMS, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** All teams, ordered by name. */
	public ArrayList<GroupItemInterface> getAllTeams() {
		ArrayList<GroupItemInterface> teams = new ArrayList<GroupItemInterface>();
		Cursor cursor = getReadableDatabase().query(TABLE_TEAMS, null, null, null, null, null,
				KEY_NAME);
		try {
			while (cursor.moveToNext()) {
				teams.add(new TeamModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5), null, null));
			}
		} finally {
			cursor.close();
		}
		return teams;
	}

	/** The id of the team of that name, or 0 when there is none. */
	public int getTeamIdByName(String name) {
		Cursor cursor = getReadableDatabase().query(TABLE_TEAMS, new String[] { KEY_ID },
				KEY_NAME + "=?", new String[] { name }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** The IOC code of the team with that id, or null when there is none. */
	public String getTeamIOCById(int id) {
		Cursor cursor = getReadableDatabase().query(TABLE_TEAMS, new String[] { KEY_IOC },
				KEY_ID + "=?", new String[] { String.valueOf(id) }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
