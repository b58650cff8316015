/*
 * Holds one checklist line: its text and whether it is ticked. Both can be changed in place
 * through setters.
 */
package com.welralix.notepad.taskmanager.notepad.models;

public class NoteListUnit {
    private String itemText;
    private boolean isCheck;

    public NoteListUnit(String itemText, boolean isCheck) {
        this.itemText = itemText;
        this.isCheck = isCheck;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
