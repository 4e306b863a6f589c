/*
 * Keeps the app's local data in one SQLite file across six tables: saved routes and standalone
 * stations (tb_route), collected origins, trip history and trip details (tb_guid), settings
 * (tb_set), news (tb_news), download progress (tb_download) and per-leg trip plans
 * (tb_guid_detail). The helper creates no tables. Instead, each insert method first runs a count
 * query. If that query throws SQLiteException, as it does for a table not yet created, the method
 * creates the table and inserts. A positive count returns -1 without inserting. Some methods call
 * open() and close() themselves, while the rest use db as left by the caller's own open() call.
 */
package com.beldetec.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import com.beldetec.entity.BusNews;
import com.beldetec.entity.DownLoadInfo;
import com.beldetec.entity.GuidDetailInfo;
import com.beldetec.entity.Route;
import com.beldetec.entity.Station;
import com.beldetec.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseUtil {

	/**
	 * Every table below lives in this one file, reached through the single db handle.
	 */
	private static final String DATABASE_NAME = "zsjy.db";
	/**
	 * Passed to SQLiteOpenHelper, which calls onUpgrade only when the version stored in the file
	 * is lower than this value.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TB_NEWS = "tb_news";
	private static final String TB_SET = "tb_set";
	private static final String TB_DOWNLOAD = "tb_download";
	private static final String TB_ROUTE = "tb_route";
	private static final String TB_GUID = "tb_guid";
	private static final String TB_GUID_DETAIL = "tb_guid_detail";

	private Context mContext;
	/**
	 * Set by open() and null before it, so methods that do not open the database themselves depend
	 * on an earlier open() call.
	 */
	private SQLiteDatabase db;
	/**
	 * A new helper is built on every open(); closing it in close() also closes the handle in db.
	 */
	private DatabaseHelper dbHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Left empty because no table exists after the file is created; each table is created
		 * lazily in a catch block the first time a query on it fails.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (newVersion < 1) {// version ++,add sql
				db.beginTransaction();
				String sql = "ALTER TABLE tb_guid ADD  stationId varchar;";
				db.execSQL(sql);
				db.endTransaction();
			}
		}

	}

	/**
	 * Only keeps the context; no database work happens until open().
	 */
	public DatabaseUtil(Context cx) {
		this.mContext = cx;
	}

	/**
	 * Must run before any method that does not open the database itself; getWritableDatabase
	 * creates the file on first use.
	 */
	public void open() {
		this.dbHelper = new DatabaseHelper(mContext);
		this.db = this.dbHelper.getWritableDatabase();
	}

	/**
	 * Self-opening methods end with this call, so after one of them returns, caller-managed
	 * methods need a fresh open().
	 */
	public void close() {
		this.dbHelper.close();
	}

	/**
	 * Saves one station of a route segment, keyed by segmentId plus stationId. Returns -1 when
	 * that pair is already stored, otherwise the row id from insert. Needs an open database and
	 * leaves it open.
	 */
	public long insertStation(Route r) {
		long counts = 0;
		String stationId = r.getStation().getStationID();
		// count(1) without grouping yields exactly one row, so the loop below runs once and either
		// marks a duplicate or inserts.
		String sql = "select count(1) from tb_route where segmentId = ?"
				+ " and stationId = ?;";
		// String.valueOf turns a null stationId into the text "null", so the lookup compares
		// against that literal rather than SQL NULL.
		String[] args = new String[] { String.valueOf(r.getSegmentID()),
				String.valueOf(stationId) };
		ContentValues values = new ContentValues();
		values.put("segmentId", r.getSegmentID());
		values.put("segmentName", r.getSegmentName());
		values.put("routeId", r.getRouteID());
		values.put("routeName", r.getRouteName());
		values.put(
				"stationName",
				r.getStation().getStationName());
		values.put("stationId", stationId);

		try {
			Cursor cursor = this.db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					counts = -1;
				} else {
					counts = this.db.insert(TB_ROUTE, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			// The table is new, hence empty, so the row is inserted without repeating the
			// duplicate check; all six columns are text.
			sql = "create table " + TB_ROUTE
					+ "( segmentId varchar,"
					+ "segmentName varchar,"
					+ "routeId varchar,routeName varchar,"
					+ "stationName varchar,"
					+ "stationId varchar);";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_ROUTE, null, values);
		}
		return counts;
	}

	/**
	 * Saves a whole route segment keyed by segmentId alone. Returns -1 if any row with that
	 * segment exists, including station rows saved by insertStation(Route). Needs an open
	 * database.
	 */
	public long insertRoute(Route r) {
		long counts = 0;
		String sql = "select count(1) from tb_route where segmentId = ?";
		String[] args = new String[] { String.valueOf(r.getSegmentID()) };
		ContentValues values = new ContentValues();
		values.put("segmentId", r.getSegmentID());
		values.put("segmentName", r.getSegmentName());
		values.put("routeId", r.getRouteID());
		values.put("routeName", r.getRouteName());
		values.put(
				"stationName",
				"");
		// Empty strings rather than null, so the row keeps matching "=" comparisons;
		// deleteRoute(segmentId, "") removes exactly this row.
		values.put("stationId", "");
		 
		try {
			Cursor cursor = this.db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					counts = -1;
				} else {
					counts = this.db.insert(TB_ROUTE, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			sql = "create table " + TB_ROUTE
					+ "( segmentId varchar,"
					+ "segmentName varchar,"
					+ "routeId varchar,routeName varchar,"
					+ "stationName varchar,"
					+ "stationId varchar);";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_ROUTE, null, values);
		}

		return counts;
	}

	/**
	 * True when a route-station row exists for the pair. Opens and closes the database itself, so
	 * a handle the caller opened is closed on return; any error, such as a missing table, yields
	 * false.
	 */
	public boolean queryStation(String stationId, String segementId) {
		boolean isCollect = false;
		this.open();
		String sql = "select count(1) from tb_route where segmentId = ?"
				+ " and stationId = ?";
		try {
			// Binding follows the SQL order, segementId first and stationId second, the reverse of
			// the parameter list.
			Cursor cursor = this.db.rawQuery(sql, new String[] {
					String.valueOf(segementId), String.valueOf(stationId) });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0)
					isCollect = true;
			}
			cursor.close();
		} catch (Exception e) {
		}finally{
			this.close();
		}
		return isCollect;
	}

	/**
	 * True when a collected origin (dest and detail both null) with this origin is stored, the
	 * same test insertGuidCollect uses for duplicates. Opens and closes on its own, and a failed
	 * query gives false.
	 */
	public boolean queryCollectGuid(String origin) {
		boolean isCollect = false;
		this.open();
		String sql = "select count(1) from " + TB_GUID + " where " + " origin = ?"
				+ " and dest is null and detail is null;";
		try {
			Cursor cursor = this.db.rawQuery(sql,
					new String[] { String.valueOf(origin) });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0)
					isCollect = true;
			}
			cursor.close();
		} catch (SQLiteException e) {

		}

		this.close();
		return isCollect;
	}

	/**
	 * Saves a standalone station with segmentId left null, which separates these rows from route
	 * rows in getAllStations, deleteStation and getAllRoutes. Opens and closes the database itself
	 * and returns -1 for a stationId already saved this way.
	 */
	public long insertStation(String stationId, String stationName,
			String routeId) {
		this.open();
		long counts = 0;
		String sql = "select count(1) from tb_route where stationId = ?"
				+ " and segmentId is null";
		ContentValues values = new ContentValues();
		values.put("stationName", stationName);
		values.put("stationId", stationId);
		values.put("routeId", routeId);
		try {
			Cursor cursor = this.db.rawQuery(sql,
					new String[] { String.valueOf(stationId) });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				// The early return must close the cursor and the database here, because the shared
				// close at the end is skipped.
				if (count > 0) {
					counts = -1;
					cursor.close();
					this.close();
					return counts;
				} else {
					counts = this.db.insert(TB_ROUTE, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			sql = "create table " + TB_ROUTE
					+ "( segmentId varchar,"
					+ "segmentName varchar,"
					+ "routeId varchar,routeName varchar,"
					+ "stationName varchar,"
					+ "stationId varchar);";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_ROUTE, null, values);
		}
		this.close();
		return counts;
	}

	/**
	 * With type "all" returns every tb_route row, standalone stations included; any other value
	 * keeps only rows that have a segmentId. type must be non-null, and the database must be open.
	 * Returns null, not an empty list, when rawQuery throws, since the list is created only after
	 * it succeeds.
	 */
	public List<Route> getAllRoutes(String type) {

		List<Route> routes = null;
		String sql = "select * from " + TB_ROUTE + ((type.equals("all")) ? "" :
				" where segmentId not null");
		try {
			Cursor cursor = this.db.rawQuery(sql, null);
			routes = new ArrayList<Route>();
			while (cursor.moveToNext()) {
				String routeId = cursor.getString(cursor
						.getColumnIndex("routeId"));
				String segmentId = cursor.getString(cursor
						.getColumnIndex("segmentId"));
				String segmentName = cursor.getString(cursor
						.getColumnIndex("segmentName"));
				String routeName = cursor.getString(cursor
						.getColumnIndex("routeName"));
				String stationId = cursor.getString(cursor
						.getColumnIndex("stationId"));
				String stationName = cursor.getString(cursor
						.getColumnIndex("stationName"));

				Route r = new Route();
				// A NULL routeId column reads back as route id 0.
				r.setRouteID(Integer.valueOf((routeId != null) ? routeId : "0"));
				r.setRouteName(routeName);
				r.setSegmentID(segmentId);
				r.setSegmentName(segmentName);

				Station s = new Station();
				s.setStationID(stationId);
				s.setStationName(stationName);

				r.setStation(s);

				routes.add(r);
			}
			cursor.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return routes;
	}

	/**
	 * Returns standalone stations only, carrying the stored routeId in the station's memo. Opens
	 * and closes itself, and returns null if the query throws.
	 */
	public List<Station> getAllStations() {// single stations
		this.open();
		List<Station> stations = null;
		String sql = "select * from " + TB_ROUTE + " where segmentId is null";
		try {
			Cursor cursor = this.db.rawQuery(sql, null);
			stations = new ArrayList<Station>();
			while (cursor.moveToNext()) {
				String stationId = cursor.getString(cursor
						.getColumnIndex("stationId"));
				String stationName = cursor.getString(cursor
						.getColumnIndex("stationName"));
				String routeId = cursor.getString(cursor
						.getColumnIndex("routeId"));

				Station s = new Station();
				s.setStationID(stationId);
				s.setStationName(stationName);
				s.setMemo(routeId);

				stations.add(s);
			}
			cursor.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		this.close();
		return stations;
	}

	/**
	 * Removes route rows by exact segmentId and stationId; whole-route rows from insertRoute need
	 * an empty stationId. Needs an open database, and errors from execSQL propagate.
	 */
	public void deleteRoute(String segmentId, String stationId) {
		String sql = "delete from " + TB_ROUTE + " where segmentId = ?"
				+ " and stationId = ?;";
		this.db.execSQL(sql, new Object[] { segmentId, stationId });
	}

	/**
	 * Touches standalone rows only; route rows for the same station keep a segmentId and are left
	 * in place.
	 */
	public void deleteStation(String stationId) {
		String sql = "delete from " + TB_ROUTE + " where stationId = ?"
				+ " and segmentId is null;";
		this.db.execSQL(sql, new Object[] { stationId });
	}

	/**
	 * Saves a collected origin in tb_guid with dest and detail left null, the marker that
	 * getAllGuids and queryCollectGuid select on. Returns -1 for an origin already collected.
	 * Needs an open database.
	 */
	public long insertGuidCollect(Station s) {
		long counts = 0;
		String origin = s.getOriginPoint();
		String sql = "select count(1) from " + TB_GUID + " where " + " origin = ?"
				+ " and dest is null and detail is null;";
		ContentValues values = new ContentValues();
		values.put("stationName", s.getStationName());
		values.put("origin", origin);
		values.put("info", s.getMemo());
		values.put("stationId", s.getStationID());

		try {
			Cursor cursor = this.db.rawQuery(sql,
					new String[] { String.valueOf(origin) });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					counts = -1;

				} else {
					counts = this.db.insert(TB_GUID, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			// tb_guid holds collected origins, history and details in one schema; datetime records
			// the local insertion time, which insertGuidHistory uses to find the oldest entry and
			// getAllGuidHistory uses to sort.
			sql = "create table " + TB_GUID
					+ "( stationName varchar,"
					+ "stationId varchar,"
					+ "origin varchar,dest varchar,info varchar,"
					+ "detail text,datetime DEFAULT (datetime(CURRENT_TIMESTAMP,'localtime')));";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_GUID, null, values);
		}

		return counts;
	}

	/**
	 * Keeps tb_set to one row by deleting every row, then inserting the new one. Booleans are
	 * written as the strings "true" or "false" that getUserInfo parses back. If the delete throws,
	 * the table is created and the row inserted. Needs an open database.
	 */
	public void updateUserinfo(UserInfo u) {

		ContentValues values = new ContentValues();
		values.put("isOpenMusic", String.valueOf(u.isOpenMusic()));
		values.put("isVibrator", String.valueOf(u.isVibrator()));
		values.put("openOffline", String.valueOf(u.isOpenOffline()));
		values.put("musicUri", u.getMusicUri());
		values.put("refreshTime", u.getRefreshTime());
		values.put("round", u.getRound());
		try {
			this.db.execSQL("delete from " + TB_SET);
			this.db.insert(TB_SET, null, values);
		} catch (SQLiteException e) {
			String sql = "create table " + TB_SET
					+ "( isOpenMusic varchar,isVibrator "
					+ "varchar,openOffline varchar, "
					+ "musicUri varchar,refreshTime Integer,"
					+ "round Integer);";
			this.db.execSQL(sql);
			this.db.insert(TB_SET, null, values);
		}

	}

	/**
	 * Returns null when tb_set has no rows; with several rows the last one read wins, since each
	 * row replaces u. Needs an open database. On an exception, such as a missing table, it runs
	 * the create statement.
	 */
	public UserInfo getUserInfo() {
		UserInfo u = null;
		String sql = "select * from " + TB_SET;
		try {
			Cursor cursor = this.db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				u = new UserInfo();

				String isOpenMusic = cursor.getString(cursor
						.getColumnIndex("isOpenMusic"));
				String isVibrator = cursor.getString(cursor
						.getColumnIndex("isVibrator"));
				String openOffline = cursor.getString(cursor
						.getColumnIndex("openOffline"));
				String musicUri = cursor.getString(cursor
						.getColumnIndex("musicUri"));
				String refreshTime = cursor.getString(cursor
						.getColumnIndex("refreshTime"));
				String round = cursor
						.getString(cursor.getColumnIndex("round"));
				
				// Boolean.parseBoolean gives false for null or any text other than "true" (case
				// ignored), so a missing value reads as off.
				u.setOpenMusic(Boolean.parseBoolean(isOpenMusic));
				u.setVibrator(Boolean.parseBoolean(isVibrator));
				u.setMusicUri(musicUri);
				u.setRefreshTime(Integer.parseInt(refreshTime));
				u.setRound(Integer.parseInt(round));
				u.setOpenOffline(Boolean.parseBoolean(openOffline));
			}
			cursor.close();
		} catch (Exception e) {
			sql = "create table tb_set( isOpenMusic varchar,isVibrator varchar,openOffline varchar,musicUri varchar,refreshTime integer,round integer);";
			this.db.execSQL(sql);
		}
		return u;
	}

	/**
	 * Records a trip from os to ds as a history row and returns -1 if that origin/dest pair is
	 * already in history. Before inserting, it trims old history. For example, with 10 history
	 * rows the oldest is removed first, and the count returns to 10 after the insert. Needs an
	 * open database.
	 */
	public long insertGuidHistory(Station os, Station ds) {
		long counts = 0;
		String origin = os.getOriginPoint();
		// Both ends come from getOriginPoint of their own Station, so ds's origin point becomes
		// the trip's destination.
		String dest = ds.getOriginPoint();
		String sql = "select count(1) from " + TB_GUID + " where " + " dest = ?"
				+ " and origin = ? and detail is null;";
		String[] args = new String[] { String.valueOf(dest),
				String.valueOf(origin) };
		ContentValues values = new ContentValues();
		// For stations named A and B with ids 12 and 34, the row stores "A → B" and "12,34".
		values.put("stationName", os.getStationName() + " → " + ds.getStationName());
		values.put("origin", origin);
		values.put("dest", dest);
		values.put("stationId", os.getStationID() + ","
				+ ds.getStationID());

		try {
			Cursor cursor = this.db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					counts = -1;
				} else {
					sql = "select count(1) from " + TB_GUID
							+ " where dest not null and detail is null";
					Cursor cursor1 = this.db.rawQuery(sql, null);
					String num;
					// num is just the count turned into text and back, so the condition amounts to
					// count >= 10.
					if (cursor1.moveToNext()
							&& (num = String.valueOf(cursor1.getInt(0))) != null
							&& Integer.parseInt(num) >= 10) {
						// Deletes every history row whose datetime equals the oldest one; datetime
						// has one-second resolution, so rows saved in the same second are removed
						// together.
						sql = "delete from "
								+ TB_GUID
								+ " where dest not null and detail is null and datetime = (select datetime from "
								+ TB_GUID
								+ " where dest not null and detail is null order by datetime asc limit 1) ";
						this.db.execSQL(sql);
					}
					cursor1.close();
					counts = this.db.insert(TB_GUID, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			sql = "create table " + TB_GUID
					+ "( stationName varchar,"
					+ "stationId varchar,"
					+ "origin varchar,dest varchar,info varchar,"
					+ "detail text,datetime DEFAULT (datetime(CURRENT_TIMESTAMP,'localtime')));";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_GUID, null, values);
		}

		return counts;
	}

	/**
	 * Lists collected origins, carrying the info column in memo. Returns an empty list, not null,
	 * when the query fails. Needs an open database.
	 */
	public List<Station> getAllGuids() {// collect guids
		List<Station> stations = new ArrayList<Station>();
		String sql = "select * from " + TB_GUID + " where dest is null and detail is null;";
		try {
			Cursor cursor = this.db.rawQuery(sql, null);
			stations = new ArrayList<Station>();
			while (cursor.moveToNext()) {
				String stationId = cursor.getString(cursor
						.getColumnIndex("stationId"));
				String origin = cursor
						.getString(cursor.getColumnIndex("origin"));
				String memo = cursor.getString(cursor.getColumnIndex("info"));
				String stationName = cursor.getString(cursor
						.getColumnIndex("stationName"));

				Station s = new Station();
				s.setStationID(stationId);
				s.setStationName(stationName);
				s.setOriginPoint(origin);
				s.setMemo(memo);

				stations.add(s);
			}
			cursor.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return stations;
	}

	/**
	 * History rows, newest first by datetime; a failed query gives an empty list. Needs an open
	 * database.
	 */
	public List<Station> getAllGuidHistory() {
		List<Station> stations = new ArrayList<Station>();
		String sql = "select * from " + TB_GUID + " where dest not null and detail is null order by datetime desc;";
		try {
			Cursor cursor = this.db.rawQuery(sql, null);
			stations = new ArrayList<Station>();
			while (cursor.moveToNext()) {
				String origin = cursor
						.getString(cursor.getColumnIndex("origin"));
				String dest = cursor.getString(cursor.getColumnIndex("dest"));
				String stationName = cursor.getString(cursor
						.getColumnIndex("stationName"));
				String stationId = cursor.getString(cursor
						.getColumnIndex("stationId"));

				Station s = new Station();
				s.setStationName(stationName);
				s.setOriginPoint(origin);
				s.setDestPoint(dest);
				s.setStationID(stationId);

				stations.add(s);
			}
			cursor.close();
		} catch (SQLiteException e) {

		}

		return stations;
	}

	/**
	 * Matches on origin with dest null and does not check detail.
	 */
	public void deleteGuid(String origin) {
		String sql = "delete from " + TB_GUID + " where origin = ?"
				+ " and dest is null ;";
		this.db.execSQL(sql, new Object[] { origin });
	}

	/**
	 * Leaves the detail row for the same trip in place, since only rows with detail null match.
	 */
	public void deleteGuidHistory(String origin, String dest) {
		String sql = "delete from " + TB_GUID + " where origin = ?"
				+ " and dest = ? and detail is null;";
		this.db.execSQL(sql, new Object[] { origin, dest });
	}

	/**
	 * Saves a trip's detail text, taken from the Station's memo, in the detail column; a non-null
	 * detail is what marks these rows. Returns -1 when a detail row for the same origin and dest
	 * exists. stationId is not written. Needs an open database.
	 */
	public long insertGuidDetail(Station station) {
		long counts = 0;
		String origin = station.getOriginPoint();
		String dest = station.getDestPoint();
		String sql = "select count(1) from " + TB_GUID + " where " + " dest = ?"
				+ " and origin = ? and detail not null;";
		ContentValues values = new ContentValues();
		values.put("stationName", station.getStationName());
		values.put("origin", origin);
		values.put("dest", dest);
		values.put("detail", station.getMemo());

		try {
			Cursor cursor = this.db.rawQuery(sql, new String[] {
					String.valueOf(dest), String.valueOf(origin) });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					counts = -1;
				} else {
					counts = this.db.insert(TB_GUID, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			sql = "create table " + TB_GUID
					+ "( stationName varchar,"
					+ "stationId varchar,"
					+ "origin varchar,dest varchar,info varchar,"
					+ "detail text,datetime DEFAULT (datetime(CURRENT_TIMESTAMP,'localtime')));";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_GUID, null, values);
		}

		return counts;
	}

	public void deleteGuidDetail(String origin, String dest) {
		String sql = "delete from " + TB_GUID + " where origin = ?"
				+ " and dest = ? and detail not null;";
		this.db.execSQL(sql, new Object[] { origin, dest });
	}

	/**
	 * Every row with detail set, in table order, with the detail text carried back in memo.
	 */
	public List<Station> getAllGuidDetail() {
		List<Station> stations = new ArrayList<Station>();
		String sql = "select * from " + TB_GUID + " where detail not null;";
		try {
			Cursor cursor = this.db.rawQuery(sql, null);
			stations = new ArrayList<Station>();
			while (cursor.moveToNext()) {
				String origin = cursor
						.getString(cursor.getColumnIndex("origin"));
				String dest = cursor.getString(cursor.getColumnIndex("dest"));
				String stationName = cursor.getString(cursor
						.getColumnIndex("stationName"));
				String stationId = cursor.getString(cursor
						.getColumnIndex("stationId"));
				String memo = cursor.getString(cursor.getColumnIndex("detail"));

				Station s = new Station();
				s.setStationName(stationName);
				s.setOriginPoint(origin);
				s.setDestPoint(dest);
				s.setStationID(stationId);
				s.setMemo(memo);

				stations.add(s);
			}
			cursor.close();
		} catch (SQLiteException e) {

		}

		return stations;
	}

	/**
	 * Treats a row as a duplicate only when both uid and type match, so one uid can be stored once
	 * per type. Needs an open database.
	 */
	public long insertNews(BusNews news) {
		long counts = 0;
		String sql = "select count(1) from tb_news where uid = ? and type = ?;";
		ContentValues values = new ContentValues();
		values.put("uid", news.getId());
		values.put("title", news.getTitle());
		values.put("content", news.getContent());
		values.put("date", news.getDate());
		values.put("type", news.getType());
		try {
			Cursor cursor = this.db.rawQuery(sql, new String[] {
					String.valueOf(news.getId()),
					String.valueOf(news.getType()) });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					counts = -1;
				} else {
					counts = this.db.insert(TB_NEWS, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			sql = "create table tb_news( uid varchar,"
					+ "title varchar,content text,"
					+ "date varchar,type integer);";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_NEWS, null, values);
		}
		return counts;
	}

	/**
	 * Opens and closes itself and removes the uid under every type.
	 */
	public void deleteNews(String id) {
		this.open();
		String sql = "delete from " + TB_NEWS + " where uid = ?;";
		this.db.execSQL(sql, new Object[] { id });
		this.close();
	}

	/**
	 * type is an int, so building it into the SQL gives the same result as binding it. The
	 * returned items do not have their type set. A failed query, such as one on a missing table,
	 * gives an empty list.
	 */
	public List<BusNews> getAllNews(int type) {
		List<BusNews> news = new ArrayList<BusNews>();
		String sql = "select * from tb_news where type = " + type + ";";
		try {
			Cursor cursor = this.db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("uid"));
				String title = cursor.getString(cursor.getColumnIndex("title"));
				String content = cursor.getString(cursor
						.getColumnIndex("content"));
				String date = cursor.getString(cursor.getColumnIndex("date"));

				BusNews n = new BusNews();
				n.setContent(content);
				n.setDate(date);
				n.setId(id);
				n.setTitle(title);

				news.add(n);
			}
			cursor.close();
		} catch (SQLiteException e) {
		}
		return news;
	}

	/**
	 * Returns true when no type-1 news with this uid is stored, and also when the query fails;
	 * false means it already exists. Rows of other types are ignored. Needs an open database.
	 */
	public boolean queryNewsById(String id) {
		boolean insert = true;
		String sql = "select count(1) from tb_news where uid = ?"
				+ " and type = 1;";
		try {
			Cursor cursor = this.db.rawQuery(sql,
					new String[] { String.valueOf(id) });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					insert = false;
				}
			}
			cursor.close();
		} catch (SQLiteException e) {

		}
		return insert;
	}

	/**
	 * Static and independent of db: lists external audio from MediaStore ordered by title, each
	 * entry a map with the title under "SongName" and the DATA column (the file path) under "uri".
	 */
	public static List<Map<String, Object>> getMusic(Context cx) {
		Cursor mAudioCursor = cx.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
				"title");
		List<Map<String, Object>> mListData = new ArrayList<Map<String, Object>>();

		// One moveToNext per counted row, starting before the first row, reads each row exactly
		// once.
		for (int i = 0; i < mAudioCursor.getCount(); i++) {
			mAudioCursor.moveToNext();

			int indexTitle = mAudioCursor
					.getColumnIndex("title");
			int indexUri = mAudioCursor.getColumnIndex(MediaStore.Audio.Media.DATA);

			String url = mAudioCursor.getString(indexUri);
			String strTitle = mAudioCursor.getString(indexTitle);

			HashMap<String, Object> nowMap = new HashMap<String, Object>();
			nowMap.put("SongName", strTitle);
			nowMap.put("uri", url);

			mListData.add(nowMap);
		}
		mAudioCursor.close();
		return mListData;
	}
	
	/**
	 * 插入下载信息
	 * 
	 * @param down
	 */
	public long inertDownload(DownLoadInfo down) {
		// Opens and closes itself. Keyed by filename: returns -1 if the name exists, otherwise the
		// row id.
		this.open();
		long counts = 0;
		String sql = "select count(1) from tb_download where filename = ?;";
		ContentValues values = new ContentValues();
		values.put("filesize", down.getFileSize());
		values.put("complete", down.getComplete());
		values.put("filename", down.getFileName());
		try {
			Cursor cursor = this.db.rawQuery(sql,
					new String[] { String.valueOf(down.getFileName()) });
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					// The early return closes both here, because the shared close below is not
					// reached.
					counts = -1;
					cursor.close();
					this.close();
					return counts;
				} else {
					counts = this.db.insert(TB_DOWNLOAD, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			sql = "create table tb_download( filesize integer,"
					+ "complete integer,filename varchar);";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_DOWNLOAD, null, values);
		}
		this.close();
		return counts;
	}

	/**
	 * 查询下载文件
	 * 
	 * @param filename
	 * @return
	 */
	public DownLoadInfo queryDownLoad(String filename) {
		// Opens and closes itself; returns null when no row matches or the lookup throws, and the
		// last matching row when there are several.
		this.open();
		DownLoadInfo down = null;
		String sql = "select * from tb_download where filename = ?;";
		try {
			Cursor cursor = this.db.rawQuery(sql,
					new String[] { String.valueOf(filename) });
			while (cursor.moveToNext()) {
				down = new DownLoadInfo();
				String fileName = cursor.getString(cursor
						.getColumnIndex("filename"));
				int fileSize = cursor.getInt(cursor.getColumnIndex("filesize"));
				int complete = cursor.getInt(cursor.getColumnIndex("complete"));
				down.setComplete(complete);
				down.setFileName(fileName);
				down.setFileSize(fileSize);
			}
			cursor.close();
		} catch (Exception e) {
		}
		this.close();
		return down;
	}

	/**
	 * 下载完成后 更新进度
	 */
	public void updateDownload(DownLoadInfo down) {
		// Opens and closes itself and changes only complete; filesize keeps its inserted value,
		// and a filename not in the table updates nothing.
		this.open();
		this.db.execSQL("UPDATE tb_download SET complete=? WHERE filename=?",
				new Object[] { down.getComplete(), down.getFileName() });
		this.close();
	}

	/**
	 * 取消下载后 删除数据库信息
	 * 
	 */
	public void deleteDownload(String fileName) {
		// Opens and closes itself and removes every row with that filename.
		this.open();
		this.db.execSQL("DELETE FROM tb_download WHERE filename=? ",
				new Object[] { fileName });
		this.close();
	}
	
	/**
	 * Stores one leg of a trip plan, keyed by origin, dest and leg index, and returns -1 for a leg
	 * already saved. Opens and closes itself. getUpStation, getDownStation and getRoute are
	 * dereferenced, so each must be non-null.
	 */
	public long insertGuidDetail(GuidDetailInfo guid) {
		this.open();
		long counts = 0;
		String sql = "select count(1) from tb_guid_detail where "
						+ " origin = ? and dest = ?"
						+ " and \"index\" = ?";
		String[] args = new String[] { String.valueOf(guid.getOriginPoint()),
				String.valueOf(guid.getDestPoint()),
				String.valueOf(guid.getIndex()) };
		ContentValues values = new ContentValues();
		values.put("origin", guid.getOriginPoint());
		values.put("dest", guid.getDestPoint());
		values.put("originName", guid.getOriginName());
		values.put("destName", guid.getDestName());
		values.put("\"index\"", guid.getIndex());
		values.put("upStationName", guid.getUpStation().getStationName());
		values.put("upStationId", guid.getUpStation().getStationID());
		values.put("downStationName", guid.getDownStation().getStationName());
		values.put("downStationId",guid.getDownStation().getStationID());
		values.put("routeId",guid.getRoute().getRouteID());
		values.put("routeName",guid.getRoute().getRouteName());
		values.put("staNum", guid.getStationNum());
		// walkDistance is written as text and staNum as a number, matching the column types
		// created below.
		values.put("walkDistance", String.valueOf(guid.getWalkDistance()));
		values.put("routeStation", guid.getRouteStation());

		try {
			Cursor cursor = this.db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					counts = -1;
					cursor.close();
					this.close();
					return counts;
				} else {
					counts = this.db.insert(TB_GUID_DETAIL, null, values);
				}
			}
			cursor.close();
		} catch (SQLiteException e) {
			// Creates all fourteen columns, then this branch inserts, closes and returns on its
			// own, so the shared close at the end is not reached.
			sql = "create table " + TB_GUID_DETAIL
					+ "(origin varchar,dest varchar," +
					"originName varchar,destName " +
					"varchar,\"index\" integer,walkDistance " +
					"varchar,upStationId varchar," +
					"upStationName varchar," +
					"downStationId varchar,downStationName " +
					"varchar,routeId varchar,routeName varchar,routeStation varchar," +
					"staNum integer);";
			this.db.execSQL(sql);
			counts = this.db.insert(TB_GUID_DETAIL, null, values);
			this.close();
			return counts;
		}
		this.close();
		return counts;
	}
}
