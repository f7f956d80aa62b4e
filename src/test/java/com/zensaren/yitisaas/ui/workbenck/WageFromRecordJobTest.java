/*
 * Checks that a work record without a wage can't be rejected until the leader sets the member's
 * wage from the review screen. After the wage is saved, the review screen reloads with the new
 * total and the reject goes through. The intent that starts the member screen is kept so its
 * result can be handed back to the review screen. The test waits a second before the second reject
 * because the button takes only one tap per second.
 */
package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.workbenck.admin.JGShenHeActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TeamUserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WageFromRecordJobTest extends TeamTest {

    @Test
    public void setTheWageFromTheRecordThenReject() {
        team("");
        record(0, "2026-12-15", "8", "装梯", "");
        int rwId = waiting().get(0).getRw_id();
        JGShenHeActivity review = reviewFromNotification();
        assertEquals("点击设置工资", text(review, R.id.tvAllMoney));
        review.findViewById(R.id.ivRejectAll).performClick();
        confirm("确定驳回？");
        assertEquals("工资错误", ShadowToast.getTextOfLatestToast());

        review.findViewById(R.id.tvAllMoney).performClick();
        // peekNextStartedActivity leaves the intent queued, so waitForStarted still finds it, and
        // the same intent is needed later by receiveResult.
        Intent started = shadowOf(review).peekNextStartedActivity();
        TeamUserInfoActivity member = waitForStarted(review, TeamUserInfoActivity.class);
        waitFor("member", () -> text(member, R.id.tvUserName).equals("张三"));
        assertEquals("", text(member, R.id.etWages));
        ((EditText) member.findViewById(R.id.etWages)).setText("200");
        member.findViewById(R.id.ivSave).performClick();
        confirm("确定保存？");
        waitFor("saved", member::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(member).getResultCode());

        // Robolectric does not pass a finished activity's result back by itself, so the OK result
        // is delivered to the review screen by hand.
        shadowOf(review).receiveResult(started, Activity.RESULT_OK, null);
        // The total is the 8 recorded units times the new wage of 200, giving 1600.
        waitFor("reloaded", () -> text(review, R.id.etAllMoney).equals("1600"));
        long tapAgain = System.currentTimeMillis() + 1100; // a button takes one tap a second
        waitFor("a second", () -> System.currentTimeMillis() > tapAgain);
        review.findViewById(R.id.ivRejectAll).performClick();
        confirm("确定驳回？");
        waitFor("rejected", review::isFinishing);
        // Status 2 is the rejected state, the same value RecordListJobTest posts for a rejected
        // record.
        assertEquals(2, record(rwId).getStatus());
    }
}
