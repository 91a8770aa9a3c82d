package com.soldedex.library.weight;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void datesToUnixSeconds() {
        assertEquals("1551369600", DateUtil.dataOne("2019-03-01"));
        assertEquals("1551369600", DateUtil.dataOneDay("2019-03-01"));
        assertEquals("1551369600", DateUtil.dataOneMounth("2019-03"));
        assertEquals("1546272000", DateUtil.dataOneYear("2019"));
        assertEquals("1551455999", DateUtil.dataTwo("2019-03-01 23:59:59"));
        assertEquals("1577807999", DateUtil.dataTwo("2019-12-31 23:59:59"));
        assertEquals("", DateUtil.dataOne("选择开始时间"));
    }

    @Test
    public void unixSecondsToDates() {
        assertEquals("2019-03-01 08:30", DateUtil.timedate("1551400200"));
        assertEquals("2019-03-01 08:30:00", DateUtil.timedate2("1551400200"));
        assertEquals("03-01 08:30", DateUtil.timedate2("1551400200", "MM-dd HH:mm"));
        assertEquals("明天", DateUtil.timedate("明天"));
    }
}
