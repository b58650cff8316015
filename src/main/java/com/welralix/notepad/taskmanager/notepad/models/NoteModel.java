/*
 * Plain holder for one note's id, title, content, date, favourite flag and reminder number, with a
 * getter and setter for each field and no checks on any value.
 */
package com.welralix.notepad.taskmanager.notepad.models;

public class NoteModel {
    private String noteId;
    private String noteContent;
    private boolean isFavorite;
    private long noteDate;
    private String noteTitle;
    /**
     * AlarmService passes this value both as the PendingIntent request code and as the
     * notification id, so two notes that share it would replace each other's reminder.
     */
    private int noteNotifyId;

    public NoteModel(String noteId, String noteTitle, String noteContent, long noteDate, boolean isFavorite, int noteNotifyId) {
        this.noteId = noteId;
        this.noteTitle = noteTitle;
        this.noteContent = noteContent;
        this.noteDate = noteDate;
        this.isFavorite = isFavorite;
        this.noteNotifyId = noteNotifyId;
    }

    /**
     * Leaves the strings null, the numbers zero and the flag false until the setters fill them.
     */
    public NoteModel() {
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public long getNoteDate() {
        return noteDate;
    }

    public void setNoteDate(long date) {
        this.noteDate = date;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public int getNoteNotifyId() {
        return noteNotifyId;
    }

    public void setNoteNotifyId(int noteNotifyId) {
        this.noteNotifyId = noteNotifyId;
    }
}
