/*
 * A class with no fields or methods, so its instances hold no state.
 */
package com.galmevia.bean;

public class ShopRecommend {

}
