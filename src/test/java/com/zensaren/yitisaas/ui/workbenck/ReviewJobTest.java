package com.zensaren.yitisaas.ui.workbenck;

import static org.junit.Assert.assertEquals;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.workbenck.admin.JGShenHeActivity;

import org.junit.Test;

public class ReviewJobTest extends TeamTest {

    @Test
    public void approveOneRecordFromTheNotification() {
        team("200");
        record(0, "2026-12-15", "8", "装梯", "");
        int rwId = waiting().get(0).getRw_id();
        JGShenHeActivity review = reviewFromNotification();
        assertEquals("1600", text(review, R.id.etAllMoney));
        review.findViewById(R.id.ivAdoptAll).performClick();
        confirm("确定通过？");
        waitFor("approved", review::isFinishing);
        assertEquals(1, record(rwId).getStatus());
        assertEquals("1600", record(rwId).getRw_money());
    }
}
