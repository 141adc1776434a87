/*
 * distjni: the native side of CommonDBCalls.buildResultSet(dbPath, query, resultPath).
 *
 * Opens the bundled SQLite database at dbPath, adds the SQL function
 * dist(lat1, lon1, lat2, lon2) (great-circle distance in miles), runs query and
 * writes its result set to resultPath as CSV: a header row of column names, then
 * one line per row; NULL is written as NULL; a value holding a comma, quote,
 * line break or edge blank, or an empty value, is quoted ("" for a quote).
 *
 * Returns the number of lines written (header included, so >= 1), 0 when the
 * query holds no statement (nothing written), -1 on any error.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>
#include <sqlite3.h>

#define EARTH_RADIUS_MILES 3958.75

static void dist(sqlite3_context *ctx, int argc, sqlite3_value **argv)
{
	double lat1, lon1, lat2, lon2, dlat, dlon, a;
	int i;

	for (i = 0; i < argc; i++) {
		if (sqlite3_value_type(argv[i]) == SQLITE_NULL) {
			sqlite3_result_null(ctx);
			return;
		}
	}
	lat1 = sqlite3_value_double(argv[0]) * M_PI / 180.0;
	lon1 = sqlite3_value_double(argv[1]) * M_PI / 180.0;
	lat2 = sqlite3_value_double(argv[2]) * M_PI / 180.0;
	lon2 = sqlite3_value_double(argv[3]) * M_PI / 180.0;
	dlat = lat2 - lat1;
	dlon = lon2 - lon1;
	a = sin(dlat / 2) * sin(dlat / 2)
		+ cos(lat1) * cos(lat2) * sin(dlon / 2) * sin(dlon / 2);
	sqlite3_result_double(ctx,
		EARTH_RADIUS_MILES * 2 * atan2(sqrt(a), sqrt(1 - a)));
}

static void write_field(FILE *out, const char *s)
{
	size_t n = strlen(s);

	if (n == 0 || strpbrk(s, ",\"\r\n") != NULL
		|| s[0] == ' ' || s[0] == '\t'
		|| s[n - 1] == ' ' || s[n - 1] == '\t') {
		fputc('"', out);
		for (; *s; s++) {
			if (*s == '"')
				fputc('"', out);
			fputc(*s, out);
		}
		fputc('"', out);
	} else {
		fputs(s, out);
	}
}

static int build(const char *dbPath, const char *query, const char *resultPath)
{
	sqlite3 *db = NULL;
	sqlite3_stmt *stmt = NULL;
	FILE *out = NULL;
	int lines = -1, cols, i, rc;

	if (sqlite3_open_v2(dbPath, &db, SQLITE_OPEN_READWRITE, NULL) != SQLITE_OK)
		goto done;
	if (sqlite3_create_function(db, "dist", 4, SQLITE_UTF8, NULL, dist,
			NULL, NULL) != SQLITE_OK)
		goto done;
	if (sqlite3_prepare_v2(db, query, -1, &stmt, NULL) != SQLITE_OK)
		goto done;
	if (stmt == NULL) {
		lines = 0;
		goto done;
	}
	out = fopen(resultPath, "w");
	if (out == NULL)
		goto done;

	cols = sqlite3_column_count(stmt);
	for (i = 0; i < cols; i++) {
		if (i > 0)
			fputc(',', out);
		write_field(out, sqlite3_column_name(stmt, i));
	}
	fputc('\n', out);
	lines = 1;

	while ((rc = sqlite3_step(stmt)) == SQLITE_ROW) {
		for (i = 0; i < cols; i++) {
			if (i > 0)
				fputc(',', out);
			if (sqlite3_column_type(stmt, i) == SQLITE_NULL)
				fputs("NULL", out);
			else
				write_field(out, (const char *) sqlite3_column_text(stmt, i));
		}
		fputc('\n', out);
		lines++;
	}
	if (rc != SQLITE_DONE)
		lines = -1;

done:
	if (out != NULL && fclose(out) != 0)
		lines = -1;
	sqlite3_finalize(stmt);
	sqlite3_close(db);
	return lines;
}

JNIEXPORT jint JNICALL
Java_com_ralrevel_dbcallsfromnativelibs_CommonDBCalls_buildResultSet(
	JNIEnv *env, jobject thiz, jstring dbPath, jstring query,
	jstring resultPath)
{
	const char *db, *sql, *res;
	jint result = -1;

	if (dbPath == NULL || query == NULL || resultPath == NULL)
		return -1;
	db = (*env)->GetStringUTFChars(env, dbPath, NULL);
	sql = (*env)->GetStringUTFChars(env, query, NULL);
	res = (*env)->GetStringUTFChars(env, resultPath, NULL);
	if (db != NULL && sql != NULL && res != NULL)
		result = build(db, sql, res);
	if (res != NULL)
		(*env)->ReleaseStringUTFChars(env, resultPath, res);
	if (sql != NULL)
		(*env)->ReleaseStringUTFChars(env, query, sql);
	if (db != NULL)
		(*env)->ReleaseStringUTFChars(env, dbPath, db);
	return result;
}
