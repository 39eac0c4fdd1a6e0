// Stand-in for the Titanium Mobile runtime's Titanium.Database: databases on Android's SQLite.
// execute(sql, values...) binds the values as parameters (they may also come as one array, and an
// undefined one is no value); a statement that returns rows gives a result set, any other gives null.
package ti.modules.titanium.database;

import java.util.ArrayList;
import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;

public class DatabaseModule extends KrollModule {
	public DatabaseModule(TiContext tiContext) {
		super(tiContext);
		// Only open here; Titanium.Database also has install, which copies a bundled database into
		// place.
		method("open", args -> new DB(getTiContext(), Context.toString(args[0])));
	}

	static class DB extends KrollProxy {
		private final SQLiteDatabase db;

		DB(TiContext tiContext, String name) {
			super(tiContext);
			db = tiContext.getTiApp().openOrCreateDatabase(name, android.content.Context.MODE_PRIVATE, null);
			put("name", this, name);
			method("execute", args -> execute(Context.toString(args[0]), values(args)));
			method("close", args -> {
				db.close();
				return UNDEFINED;
			});
			// Only lastInsertRowId here; Titanium's database object also reports rowsAffected.
			property("lastInsertRowId", () -> longResult("SELECT last_insert_rowid()"));
		}

		private static List<Object> values(Object[] args) {
			List<Object> values = new ArrayList<>();
			for (int i = 1; i < args.length; i++) {
				if (args[i] instanceof NativeArray) {
					values.addAll((NativeArray) args[i]);
				} else if (args[i] != UNDEFINED) {
					values.add(args[i]);
				}
			}
			return values;
		}

		private static void bind(SQLiteQuery query, int index, Object value) {
			if (value == null || value == UNDEFINED) {
				query.bindNull(index);
			} else if (value instanceof Boolean) {
				query.bindLong(index, (Boolean) value ? 1 : 0);
			} else if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())) {
				query.bindLong(index, ((Number) value).longValue());
			} else if (value instanceof Number) {
				query.bindDouble(index, ((Number) value).doubleValue());
			} else {
				query.bindString(index, Context.toString(value));
			}
		}

		private Object execute(String sql, List<Object> values) {
			Cursor cursor = db.rawQueryWithFactory((database, driver, table, query) -> {
				for (int i = 0; i < values.size(); i++) {
					bind(query, i + 1, values.get(i));
				}
				return new SQLiteCursor(driver, table, query);
			}, sql, null, null);
			if (cursor.getColumnCount() == 0) {
				cursor.moveToFirst();
				cursor.close();
				return null;
			}
			ResultSet rs = new ResultSet(getTiContext(), cursor);
			rs.setScope(getParentScope());
			return rs;
		}

		private long longResult(String sql) {
			try (Cursor cursor = db.rawQuery(sql, null)) {
				cursor.moveToFirst();
				return cursor.getLong(0);
			}
		}
	}

	static class ResultSet extends KrollProxy {
		private final Cursor cursor;

		ResultSet(TiContext tiContext, Cursor cursor) {
			super(tiContext);
			this.cursor = cursor;
			cursor.moveToFirst();
			method("isValidRow", args -> !cursor.isClosed() && !cursor.isAfterLast() && cursor.getCount() > 0);
			method("next", args -> cursor.moveToNext());
			method("field", args -> field((int) Context.toNumber(args[0])));
			method("fieldByName", args -> field(cursor.getColumnIndexOrThrow(Context.toString(args[0]))));
			method("fieldName", args -> cursor.getColumnName((int) Context.toNumber(args[0])));
			// No rowCount or getRowCount here, both of which Titanium's result set provides.
			property("fieldCount", () -> cursor.getColumnCount());
			method("close", args -> {
				cursor.close();
				return UNDEFINED;
			});
		}

		private Object field(int index) {
			switch (cursor.getType(index)) {
			case Cursor.FIELD_TYPE_NULL:
				return null;
			case Cursor.FIELD_TYPE_INTEGER:
				return (double) cursor.getLong(index);
			case Cursor.FIELD_TYPE_FLOAT:
				return cursor.getDouble(index);
			default:
				return cursor.getString(index);
			}
		}
	}
}
