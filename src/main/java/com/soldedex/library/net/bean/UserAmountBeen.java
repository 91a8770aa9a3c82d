/*
 * Read-only JSON item; date stays a string, so formatting and sorting are left to the caller.
 */
package com.soldedex.library.net.bean;

/**
 * One line of the balance detail: what happened (title), the amount (negative for a
 * withdrawal), the balance after it and when ("yyyy-MM-dd HH:mm:ss").
 */
public class UserAmountBeen {
    private String title;
    /**
     * A double, so sums of several amounts can show binary rounding and need formatting before
     * display.
     */
    private double amount;
    private double balance;
    private String date;

    public String getTitle() {
        return title;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }
}
