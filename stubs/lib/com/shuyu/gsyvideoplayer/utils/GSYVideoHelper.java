// Stand-in for GSYVideoPlayer v8's GSYVideoHelper (not served): plays one list item's video at a time; each item's
// container shows its cover until that item is the one set to play, and the full-view container takes the player
// for fullscreen.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

public class GSYVideoHelper {
    private final Context context;
    private final Map<String, View[]> slots = new HashMap<>();
    private final Map<ViewGroup, View> covers = new HashMap<>();
    private StandardGSYVideoPlayer player;
    private ViewGroup fullViewContainer;
    private GSYVideoHelperBuilder builder;
    private int playPosition = -1;
    private String playTag = "";
    private boolean isFull;

    public GSYVideoHelper(Context context) {
        this.context = context;
    }

    public void setFullViewContainer(ViewGroup fullViewContainer) {
        this.fullViewContainer = fullViewContainer;
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        this.builder = builder;
    }

    public void setPlayPositionAndTag(int playPosition, String playTag) {
        this.playPosition = playPosition;
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTag;
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return player;
    }

    public boolean isFull() {
        return isFull;
    }

    private static String key(int position, String tag) {
        return tag + "#" + position;
    }

    /** Binds a list item: its container shows the player if it is the one playing, else its cover. */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        slots.values().removeIf(slot -> slot[1] == container);
        slots.put(key(position, tag), new View[]{cover, container, playBtn});
        View oldCover = covers.put(container, cover);
        if (oldCover != null) container.removeView(oldCover);
        boolean playing = player != null && position == playPosition && tag.equals(playTag);
        if (!playing && player != null && player.getParent() == container && !isFull) releaseVideoPlayer();
        if (playing && !isFull && player.getParent() != container) {
            if (player.getParent() instanceof ViewGroup) ((ViewGroup) player.getParent()).removeView(player);
            container.addView(player, matchParent());
        }
        if (cover.getParent() instanceof ViewGroup) ((ViewGroup) cover.getParent()).removeView(cover);
        container.addView(cover, 0, matchParent());
        cover.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        if (playBtn != null) playBtn.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
    }

    /** Plays the item set by setPlayPositionAndTag in its container. */
    public void startPlay() {
        View[] slot = slots.get(key(playPosition, playTag));
        if (slot == null || builder == null) return;
        releaseVideoPlayer();
        player = new StandardGSYVideoPlayer(context);
        builder.build(player);
        if (player.getFullscreenButton() != null) {
            player.getFullscreenButton().setOnClickListener(v -> {
                if (isFull) backFromFull();
                else doFull();
            });
        }
        ViewGroup container = (ViewGroup) slot[1];
        container.addView(player, matchParent());
        slot[0].setVisibility(View.INVISIBLE);
        if (slot[2] != null) slot[2].setVisibility(View.INVISIBLE);
        player.startPlayLogic();
    }

    public void releaseVideoPlayer() {
        if (player == null) return;
        if (isFull) backFromFull();
        ViewGroup parent = (ViewGroup) player.getParent();
        if (parent != null) parent.removeView(player);
        for (View[] slot : slots.values()) {
            if (slot[1] == parent) {
                slot[0].setVisibility(View.VISIBLE);
                if (slot[2] != null) slot[2].setVisibility(View.VISIBLE);
            }
        }
        player.release();
        player = null;
    }

    private void doFull() {
        if (fullViewContainer == null || player == null) return;
        ((ViewGroup) player.getParent()).removeView(player);
        fullViewContainer.addView(player, matchParent());
        fullViewContainer.setVisibility(View.VISIBLE);
        isFull = true;
    }

    /** Moves a fullscreen player back into its list item; true when it was fullscreen. */
    public boolean backFromFull() {
        if (!isFull) return false;
        isFull = false;
        fullViewContainer.removeView(player);
        fullViewContainer.setVisibility(View.GONE);
        View[] slot = slots.get(key(playPosition, playTag));
        if (slot != null) ((ViewGroup) slot[1]).addView(player, matchParent());
        return true;
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
        /**
         * This stub ignores the flag and stores nothing, while the library's builder keeps it so
         * that going fullscreen hides the status bar.
         */
        public GSYVideoHelperBuilder setHideStatusBar(boolean hideStatusBar) {
            return this;
        }
    }
}
