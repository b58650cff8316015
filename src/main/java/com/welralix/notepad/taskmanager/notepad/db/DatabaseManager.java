package com.welralix.notepad.taskmanager.notepad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.models.TodoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: one table of notes and one of task lists, each keyed by its string
 * id. init must run before INSTANCE is used; MyApplication does it in onCreate.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "notepad.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NOTE = "note";
    private static final String TABLE_TODO = "todo";
    /**
     * Array order fixes the cursor indexes used in getNote: id is 0 and notify_id is 5.
     */
    private static final String[] NOTE_COLUMNS = {"id", "title", "content", "date", "favorite", "notify_id"};
    /**
     * Array order fixes the indexes used in getTodo: id is 0 and color is 6.
     */
    private static final String[] TODO_COLUMNS = {"id", "title", "task_list", "start_date", "end_date", "favorite", "color"};

    /**
     * Null until init runs; calling init again replaces it with a new helper and a new connection.
     */
    public static DatabaseManager INSTANCE;

    private final SQLiteDatabase mDatabase;

    public static void init(Context context) {
        // Holding the application context keeps a passed activity from being retained by the
        // static instance.
        INSTANCE = new DatabaseManager(context.getApplicationContext());
    }

    private DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opens the database on the calling thread. On first run this also calls onCreate, and the
        // same handle serves every later call.
        mDatabase = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the TEXT primary key, so a second row with an existing id is rejected.
        db.execSQL("CREATE TABLE note (id TEXT PRIMARY KEY, title TEXT, content TEXT, date INTEGER,"
                + " favorite INTEGER, notify_id INTEGER)");
        db.execSQL("CREATE TABLE todo (id TEXT PRIMARY KEY, title TEXT, task_list TEXT, start_date INTEGER,"
                + " end_date INTEGER, favorite INTEGER, color INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    public void addNoteToDatabase(NoteModel note) {
        // SQLiteDatabase.insert returns -1 rather than throwing when a row is rejected, for
        // example on a duplicate id. The result is ignored, so the stored note stays as it was.
        mDatabase.insert(TABLE_NOTE, null, getNoteValues(note));
    }

    public void updateNoteFromDatabase(NoteModel note) {
        // Rewrites every column of the row whose id matches; an id with no row changes nothing.
        mDatabase.update(TABLE_NOTE, getNoteValues(note), "id = ?", new String[]{note.getNoteId()});
    }

    /**
     * Returns null when no note has this id.
     */
    public NoteModel getNoteById(String noteId) {
        try (Cursor cursor = mDatabase.query(TABLE_NOTE, NOTE_COLUMNS, "id = ?", new String[]{noteId}, null, null, null)) {
            // At most one row can match because id is the primary key; an empty cursor gives false
            // here.
            return cursor.moveToFirst() ? getNote(cursor) : null;
        }
    }

    public void deleteNoteById(String noteId) {
        mDatabase.delete(TABLE_NOTE, "id = ?", new String[]{noteId});
    }

    public List<Integer> getAllNotifyIdNote() {
        List<Integer> list = new ArrayList<>();
        // One entry per note in no set order, with equal values kept.
        try (Cursor cursor = mDatabase.query(TABLE_NOTE, new String[]{"notify_id"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(cursor.getInt(0));
            }
        }
        return list;
    }

    /**
     * Returns a new mutable list, newest note first. Utils.getRealNoteList inserts month headers
     * into this same list and needs it sorted by date.
     */
    public List<NoteModel> getAllNote() {
        List<NoteModel> list = new ArrayList<>();
        // Sorting on the date column, which holds getNoteDate as an INTEGER, gives newest first.
        try (Cursor cursor = mDatabase.query(TABLE_NOTE, NOTE_COLUMNS, null, null, null, null, "date DESC")) {
            while (cursor.moveToNext()) {
                list.add(getNote(cursor));
            }
        }
        return list;
    }

    public void addTodoToDatabase(TodoModel todo) {
        mDatabase.insert(TABLE_TODO, null, getTodoValues(todo));
    }

    public void updateTodoFromDatabase(TodoModel todo) {
        mDatabase.update(TABLE_TODO, getTodoValues(todo), "id = ?", new String[]{todo.getTodoId()});
    }

    /**
     * Returns null when no task list has this id.
     */
    public TodoModel getTodoById(String todoId) {
        try (Cursor cursor = mDatabase.query(TABLE_TODO, TODO_COLUMNS, "id = ?", new String[]{todoId}, null, null, null)) {
            return cursor.moveToFirst() ? getTodo(cursor) : null;
        }
    }

    /**
     * An id with no row deletes nothing and raises no error.
     */
    public void deleteTodoFromDatabase(String todoId) {
        mDatabase.delete(TABLE_TODO, "id = ?", new String[]{todoId});
    }

    /**
     * Returns a new mutable list in the order the task lists were added (rowid order).
     */
    public List<TodoModel> getAllTodo() {
        List<TodoModel> list = new ArrayList<>();
        try (Cursor cursor = mDatabase.query(TABLE_TODO, TODO_COLUMNS, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(getTodo(cursor));
            }
        }
        return list;
    }

    private ContentValues getNoteValues(NoteModel note) {
        ContentValues values = new ContentValues();
        values.put("id", note.getNoteId());
        values.put("title", note.getNoteTitle());
        values.put("content", note.getNoteContent());
        values.put("date", note.getNoteDate());
        // Written as 1 or 0; getNote turns only 1 back into true.
        values.put("favorite", note.isFavorite() ? 1 : 0);
        values.put("notify_id", note.getNoteNotifyId());
        return values;
    }

    /**
     * Reads the current row of a cursor over NOTE_COLUMNS.
     */
    private NoteModel getNote(Cursor cursor) {
        // For a NULL column, getString yields null and getLong or getInt yield 0.
        return new NoteModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getLong(3), cursor.getInt(4) == 1, cursor.getInt(5));
    }

    private ContentValues getTodoValues(TodoModel todo) {
        ContentValues values = new ContentValues();
        values.put("id", todo.getTodoId());
        values.put("title", todo.getTodoTitle());
        // The task list goes in as the single string from getTodoTaskList, stored as TEXT.
        values.put("task_list", todo.getTodoTaskList());
        values.put("start_date", todo.getStartDate());
        values.put("end_date", todo.getEndDate());
        values.put("favorite", todo.isFavorite() ? 1 : 0);
        values.put("color", todo.getTodoColor());
        return values;
    }

    /**
     * Reads the current row of a cursor over TODO_COLUMNS. TodoModel's constructor parses the
     * task JSON.
     */
    private TodoModel getTodo(Cursor cursor) {
        return new TodoModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                cursor.getLong(3), cursor.getLong(4), cursor.getInt(5) == 1, cursor.getInt(6));
    }
}
