/*
 * Turns a JSON string into an object through the Gson passed in. The Type overload covers generic
 * targets that a Class cannot express.
 */
package com.sytanex.app2.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class MessageParser {
    private Gson gson;

    public MessageParser(Gson gson) {
        this.gson = gson;
    }

    public <T> T parseMessage(String message, Class<T> classToConvert) {
        return gson.fromJson(message, classToConvert);
    }

    public <T> T parseMessage(String message, Type messageType) {
        return gson.fromJson(message, messageType);
    }

}
