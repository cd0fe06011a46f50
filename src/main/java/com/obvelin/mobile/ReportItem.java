package com.obvelin.mobile;

/**
 * Row data for ReportAdapter. The default category 0 matches no background case.
 */
public class ReportItem {
    String title;
    String    date;
    String time;
    int category = 0;
}
