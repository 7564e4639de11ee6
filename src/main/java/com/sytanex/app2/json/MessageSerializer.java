/*
 * Turns objects into JSON text with an injected Gson. The one-argument form uses the object's
 * runtime class, and the Type overload uses the declared type instead.
 */
package com.sytanex.app2.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import javax.inject.Inject;

public class MessageSerializer {

    private Gson gson;

    @Inject
    public MessageSerializer(Gson gson) {
        this.gson = gson;
    }

    public <T> String serializeMessage(T message) {
        return gson.toJson(message);
    }

    public <T> String serializeMessage(T message, Type messageClass) {
        return gson.toJson(message, messageClass);
    }

}
