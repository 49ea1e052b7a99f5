/*
 * Reads and updates the channel table through the database held by DatabaseManager, which must be
 * initialized first. Both list getters run one shared query, filtered by the selected flag and
 * sorted by ascending orderId.
 */
package com.obvomex.lib.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.lib.util.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of the bundled database: selected "1" are the user's tabs, "0" the others.
 */
public class ChannelStore {

    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    public static List getUserChannels() {
        return query("1");
    }

    public static List getOtherChannels() {
        return query("0");
    }

    private static List query(String selected) {
        ArrayList list = new ArrayList();
        // The flag is bound as a parameter, so the value is not spliced into the SQL text.
        Cursor c = db().rawQuery("SELECT id, name, orderId, selected FROM channel WHERE selected = ? ORDER BY orderId",
                new String[] { selected });
        while (c.moveToNext()) {
            list.add(new ChannelItem(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3)));
        }
        c.close();
        return list;
    }

    /** Moves the channel to the end of its new group. */
    public static void updateSelected(ChannelItem item, String selected) {
        // The subquery reads the target group's largest orderId. For an empty group IFNULL yields
        // 0, so the moved channel gets 1. For a group holding orderIds 1 to 5 it gets 6.
        db().execSQL("UPDATE channel SET selected = ?, orderId = (SELECT IFNULL(MAX(orderId), 0) + 1 FROM channel WHERE selected = ?) WHERE id = ?",
                new Object[] { selected, selected, item.getId() });
    }
}
