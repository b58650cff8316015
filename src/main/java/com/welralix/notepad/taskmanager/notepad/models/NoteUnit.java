/*
 * Describes one block of a note, which holds text, an image reference or list data. The block's
 * kind is given by one of the NOTE_TYPE constants declared here.
 */
package com.welralix.notepad.taskmanager.notepad.models;

public class NoteUnit {
    String unitContent;
    String unitImage;
    String listCheck;
    /**
     * Expected to be one of NOTE_TYPE_TEXT, NOTE_TYPE_IMAGE or NOTE_TYPE_LIST. Neither the
     * constructor nor setUnitType checks this.
     */
    int unitType;
    /**
     * The constructor does not set this, so a new unit starts with false until setCenter is
     * called.
     */
    boolean isCenter;

    public static final int NOTE_TYPE_TEXT = 0;
    public static final int NOTE_TYPE_IMAGE = 1;
    public static final int NOTE_TYPE_LIST = 2;

    public NoteUnit(String unitContent, String unitImage, String listCheck, int unitType) {
        this.unitContent = unitContent;
        this.unitImage = unitImage;
        this.listCheck = listCheck;
        this.unitType = unitType;
    }

    public String getUnitContent() {
        return unitContent;
    }

    public void setUnitContent(String unitContent) {
        this.unitContent = unitContent;
    }

    public String getUnitImage() {
        return unitImage;
    }

    public void setUnitImage(String unitImage) {
        this.unitImage = unitImage;
    }

    public String getListCheck() {
        return listCheck;
    }

    public void setListCheck(String listCheck) {
        this.listCheck = listCheck;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public boolean isCenter() {
        return isCenter;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }
}
