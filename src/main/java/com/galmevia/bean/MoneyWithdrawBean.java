/*
 * Mutable cell for the withdraw dialog that pairs amount text with a selection marker; both are
 * set through setters.
 */
package com.galmevia.bean;

/**
 * One amount cell of the withdraw dialog. position is 100 while unselected, else the cell's index.
 */
public class MoneyWithdrawBean {

    private String money;
    private int position;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
