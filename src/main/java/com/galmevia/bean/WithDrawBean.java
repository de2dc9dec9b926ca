/*
 * Wraps the server's list of whole-number amounts offered for withdrawal, with no other state.
 */
package com.galmevia.bean;

import java.util.List;

/**
 * Reply of HttpApi.getMoney: the amounts one can withdraw.
 */
public class WithDrawBean {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
