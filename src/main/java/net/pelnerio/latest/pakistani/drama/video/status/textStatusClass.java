/*
 * Wraps a single text status string. The empty constructor and accessor pair suit Firebase's
 * getValue(Class), and TextAdapter displays getTextStatus.
 */
package net.pelnerio.latest.pakistani.drama.video.status;

public class textStatusClass {

    private String textStatus;

    public textStatusClass() {
    }

    public textStatusClass(String textStatus) {
        this.textStatus = textStatus;
    }

    public String getTextStatus() {
        return textStatus;
    }

    public void setTextStatus(String textStatus) {
        this.textStatus = textStatus;
    }
}
