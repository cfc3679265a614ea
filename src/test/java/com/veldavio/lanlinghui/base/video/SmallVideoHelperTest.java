package com.veldavio.lanlinghui.base.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The learning-video lists play one shared player in the row at the play position, float it while
 * that row is off screen and move it to the full view and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallVideoHelperTest {

    @Test
    public void playerFollowsThePlayingRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout full = new FrameLayout(activity);
        activity.setContentView(full);
        SmallVideoHelper helper = new SmallVideoHelper(activity);
        helper.setFullViewContainer(full);
        SmallVideoHelper.GSYVideoHelperBuilder builder = new SmallVideoHelper.GSYVideoHelperBuilder();
        helper.setGsyVideoOptionBuilder(builder);
        FrameLayout row = new FrameLayout(activity);
        View playButton = new View(activity);

        helper.setPlayPositionAndTag(1, "T");
        builder.setUrl("http://127.0.0.1/v.mp4");
        helper.addVideoPlayer(1, new ImageView(activity), "T", row, playButton);
        helper.startPlay();
        assertSame(row, helper.getGsyVideoPlayer().getParent());
        assertEquals(View.INVISIBLE, playButton.getVisibility());

        helper.showSmallVideo(new Point(100, 100), false, true);
        assertTrue(helper.isSmall());
        helper.smallVideoToNormal();
        assertSame(row, helper.getGsyVideoPlayer().getParent());

        helper.getGsyVideoPlayer().getFullscreenButton().performClick();
        assertSame(full, helper.getGsyVideoPlayer().getParent());
        assertTrue(helper.backFromFull());
        assertSame(row, helper.getGsyVideoPlayer().getParent());

        // The row's view is recycled for another item: it gets that item's cover, not the player.
        helper.addVideoPlayer(4, new ImageView(activity), "T", row, playButton);
        assertNull(helper.getGsyVideoPlayer().getParent());
        assertEquals(View.VISIBLE, playButton.getVisibility());
    }
}
