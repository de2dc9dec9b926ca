package com.galmevia.bean;

/**
 * EventBus event: the Mine data changed and should be reloaded.
 */
public class UpdateMessage {
}
