/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.galmevia.bean;

public class ShopBean {

}
