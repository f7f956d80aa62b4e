/*
 * Tests the leader's review screen for one pending record. Approving from the notification saves
 * the shown money with the record. A voice note starts playing only after its load delay, without
 * the tap blocking; its animation stops while the activity is paused, and it plays again after
 * resume.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.workbenck.admin.JGShenHeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class ReviewJobTest extends TeamTest {

    @Test
    public void approveOneRecordFromTheNotification() {
        team("200");
        record(0, "2026-12-15", "8", "装梯", "");
        // The id is taken before the review, since an approved record no longer comes back from
        // waiting().
        int rwId = waiting().get(0).getRw_id();
        JGShenHeActivity review = reviewFromNotification();
        // 8 at the day's wage of 200 set by team("200") gives 1600.
        assertEquals("1600", text(review, R.id.etAllMoney));
        review.findViewById(R.id.ivAdoptAll).performClick();
        confirm("确定通过？");
        waitFor("approved", review::isFinishing);
        assertEquals(1, record(rwId).getStatus());
        assertEquals("1600", record(rwId).getRw_money());
    }

    @Test
    public void voiceNotePlaysWithoutBlockingAndAgainAfterComingBack() {
        team("200");
        // The key of these uploaded bytes becomes the record's voice note.
        String key = standIns.uploadHost().put(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4});
        record(0, "2026-12-15", "8", "装梯", key);
        // a slow network: the clip takes 2 s to load
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 2000));
        // The screen is opened straight with the record's rw_id, skipping the notification path.
        ActivityController<JGShenHeActivity> controller = Robolectric.buildActivity(JGShenHeActivity.class,
                new Intent().putExtra("rw_id", waiting().get(0).getRw_id())).setup();
        JGShenHeActivity review = controller.get();
        waitFor("record", () -> text(review, R.id.tvUserName).equals("张三"));
        RecyclerView clips = review.findViewById(R.id.audioRecyclerView);

        View play = row(clips, 0).findViewById(R.id.ivAudioPlay);
        long before = SystemClock.uptimeMillis();
        play.performClick();
        // The main looper's clock only moves when idled, so an unchanged uptime shows the tap did
        // not sit through the 2 s load.
        assertEquals("the tap returns at once", before, SystemClock.uptimeMillis());
        // 2100 ms passes the 2000 ms load delay set above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(review, "rvMediaPlayer")).isPlaying());

        controller.pause();
        // playingNumber is read while paused and again 2 s later; equal values mean the frame
        // counter stopped with the activity.
        int frame = ReflectionHelpers.getField(review, "playingNumber");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("the animation stops", frame, (int) ReflectionHelpers.getField(review, "playingNumber"));

        controller.resume();
        // The one-second tap limit is waited out in real time, 1100 ms, before the play icon is
        // tapped again.
        long tapAgain = System.currentTimeMillis() + 1100; // a clip takes one tap a second
        waitFor("a second", () -> System.currentTimeMillis() > tapAgain);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(review, "rvMediaPlayer")).isPlaying());
    }
}
