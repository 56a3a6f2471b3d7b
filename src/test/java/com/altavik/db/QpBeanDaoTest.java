/*
 * Checks that QpBeanDao keeps scores in the application's SQLite database. Two scores are added
 * and the one titled 卡农 is removed by that title through deletePerson. A second DAO instance then
 * reads the rest back, which shows the rows come from the database and not from the first object.
 */
package com.altavik.db;

import static org.junit.Assert.assertEquals;

import com.altavik.AppTestRunner;
import com.entity.QpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Downloaded scores are kept in SQLite (qp.db) and removed by name. */
@RunWith(AppTestRunner.class)
public class QpBeanDaoTest {
    @Test
    public void storedScoresAreListedUntilDeleted() {
        QpBeanDao dao = new QpBeanDao(RuntimeEnvironment.getApplication());
        dao.addQpBean(new QpBean("1004", "卡农", "upload/scores/1004.zip", "upload/music/1004.mp3", "0", "1"));
        dao.addQpBean(new QpBean("1001", "小星星", "upload/scores/1001.zip", "", "0", "1"));
        dao.deletePerson("卡农");
        List<QpBean> left = new QpBeanDao(RuntimeEnvironment.getApplication()).selectQp();
        assertEquals(1, left.size());
        // Only the score with lid 1001 remains, with its zip path unchanged.
        assertEquals("1001", left.get(0).getLid());
        assertEquals("upload/scores/1001.zip", left.get(0).getUrl());
    }
}
