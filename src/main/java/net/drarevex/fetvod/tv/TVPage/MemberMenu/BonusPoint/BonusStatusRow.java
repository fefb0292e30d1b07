/*
 * Leanback header item that also carries an integer state, which is STATE_NONE (-1) unless a
 * constructor or setState gives another value.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import androidx.leanback.widget.HeaderItem;

public class BonusStatusRow extends HeaderItem {

    private static final String TAG = "F";

    public static final int STATE_NONE = -1;

    private int state = STATE_NONE;

    public BonusStatusRow(long id, String name, int state) {
        super(id, name);
        this.state = state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }


    public BonusStatusRow(long id, String name) {
        this(id, name, STATE_NONE);
    }

    /**
     * Leaves state at STATE_NONE through the field initializer.
     */
    public BonusStatusRow(String name) {
        super(name);
    }
}
