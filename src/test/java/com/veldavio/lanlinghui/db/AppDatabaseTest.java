/*
 * Checks the Room database that MyApp holds and the DataSettings account store, both on
 * Robolectric. Repeated search text collapses to its latest entry, and the list comes back newest
 * first. A watch mark matches only on its exact account, type and video. Clearing the account
 * resets per-account values but keeps night mode.
 */
package com.veldavio.lanlinghui.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.db.bean.HomeSearchHistory;
import com.veldavio.lanlinghui.db.bean.VideoIgnoreIds;
import com.veldavio.lanlinghui.db.dao.HomeSearchHistoryDao;
import com.veldavio.lanlinghui.db.dao.VideoIgnoreIdsDao;
import com.veldavio.lanlinghui.entry.home.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The Room database MyApp opens, on Robolectric's SQLite, and the account data kept beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Sets the update time explicitly, so the order getAll returns follows these numbers and not
     * the clock.
     */
    private static HomeSearchHistory history(String text, int type, long time) {
        HomeSearchHistory history = new HomeSearchHistory(text, type);
        history.setUpdateTime(time);
        return history;
    }

    @Test
    public void searchHistoryKeepsOneRowPerTextNewestFirst() {
        HomeSearchHistoryDao dao = MyApp.getInstance().getAppDatabase().homeSearchHistory();
        dao.insert(history("welding", 1, 1000));
        dao.insert(history("cook", 2, 2000));
        // This has the same text as the first insert, with type 3 and a later time. The assertions
        // expect it to replace the earlier row rather than add a third, and to sort ahead of the
        // other row because 3000 > 2000.
        dao.insert(history("welding", 3, 3000));

        List<HomeSearchHistory> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals("welding", all.get(0).getHistory());
        assertEquals(3, all.get(0).getType());
        assertEquals("cook", all.get(1).getHistory());

        // deleteAll reports how many rows it removed, here the two that were listed.
        assertEquals(2, dao.deleteAll(all));
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void watchTimeIsMarkedPerAccountTypeAndVideo() {
        VideoIgnoreIdsDao dao = MyApp.getInstance().getAppDatabase().videoIgnoreIdsDao();
        // Nothing is marked yet, so the count for this account, type and video starts at zero.
        assertEquals(0, dao.getNum("2", "VIDEO", 106));
        // insert returns the new row id, which is positive when the row was written.
        assertTrue(dao.insert(new VideoIgnoreIds(106, "VIDEO", "2")) > 0);

        assertEquals(1, dao.getNum("2", "VIDEO", 106));
        // Changing any one of account, type or video id gives zero, so a mark matches only on all
        // three together.
        assertEquals(0, dao.getNum("3", "VIDEO", 106));
        assertEquals(0, dao.getNum("2", "LEARN_VIDEO", 106));
        assertEquals(0, dao.getNum("2", "VIDEO", 107));
    }

    @Test
    public void clearAccountDropsAccountDataAndKeepsNightMode() {
        VideoInfo last = new VideoInfo(106);
        // The last video is stored as its Gson JSON and read back through loadLastVideoInfo.
        DataSettings.INSTANCE.setLast_video_info(new com.google.gson.Gson().toJson(last));
        DataSettings.INSTANCE.setUnreadChat(3);
        DataSettings.INSTANCE.setNight_mode(true);
        assertEquals(106, DataSettings.INSTANCE.loadLastVideoInfo().getVideoId());

        // After clearing, the unread count and the last video are gone, night mode survives, and
        // the agreement flag reads false.
        DataSettings.INSTANCE.clearAccount();
        assertEquals(0, DataSettings.INSTANCE.getUnreadChat());
        assertEquals(null, DataSettings.INSTANCE.loadLastVideoInfo());
        assertTrue(DataSettings.INSTANCE.getNight_mode());
        assertFalse(DataSettings.INSTANCE.getPersonal_agreement_show());
    }
}
