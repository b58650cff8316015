/*
 * Holds one to-do entry: its text, whether it is done and whether it is marked favourite.
 */
package com.welralix.notepad.taskmanager.notepad.models;

public class TodoTask {
    private String taskContent;
    private boolean isDone;
    private boolean isFavorite;

    /**
     * isDone is a boxed Boolean that is unboxed into the primitive field, so passing null throws a
     * NullPointerException. setDone behaves the same way.
     */
    public TodoTask(String taskContent, Boolean isDone, boolean isFavorite) {
        this.taskContent = taskContent;
        this.isDone = isDone;
        this.isFavorite = isFavorite;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(Boolean done) {
        isDone = done;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
