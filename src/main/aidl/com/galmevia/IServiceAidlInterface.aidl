package com.galmevia;

interface IServiceAidlInterface {
    void invokeService(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString);
}
