/*
 * Gson deserializer that turns a JSON object keyed by unit id into a ClusterUnits map, with one
 * ClusterUnit per key. Each field is read in its own try block, so a missing or null value falls
 * back to a default (0, empty string, false or null) instead of failing the whole parse. For
 * example, {"42": {"la": 45.1, "t": "x"}} gives one unit with id "42", la 45.1 and t "x". Its lo,
 * p, a and rc are 0, tn and tnm are empty, favorite is false, and b and grouping are null.
 */
package com.sytanex.app2.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sytanex.app2.model.ClusterUnit;
import com.sytanex.app2.model.ClusterUnits;
import com.sytanex.app2.model.Room;

import java.lang.reflect.Type;
import java.util.Map;

public class ClusterUnitsDeserializer implements JsonDeserializer<ClusterUnits> {
    @Override
    public ClusterUnits deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // Each call builds one new ClusterUnits. Entries go in following the JsonObject's
        // iteration order, but the HashMap keeps no order.
        ClusterUnits unitsMap = new ClusterUnits();
        // The top level and each entry value must be JSON objects. Otherwise getAsJsonObject
        // throws IllegalStateException, which the first per-field try does not catch, so the
        // exception leaves the method.
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            String id = entry.getKey();
            Float la;
            try {
                // In Gson, an explicit JSON null makes getAsFloat throw
                // UnsupportedOperationException, and a missing key makes get return null, so
                // "la": null or no "la" becomes 0. The same pattern applies to the fields below.
                la = entry.getValue().getAsJsonObject().get("la").getAsFloat();
            } catch (UnsupportedOperationException | NullPointerException e) {
                la = 0f;
            }
            Float lo;
            try {
                lo = entry.getValue().getAsJsonObject().get("lo").getAsFloat();
            } catch (UnsupportedOperationException | NullPointerException e) {
                lo = 0f;
            }
            Float p;
            try {
                p = entry.getValue().getAsJsonObject().get("p").getAsFloat();
            } catch (UnsupportedOperationException | NullPointerException e) {
                p = 0f;
            }
            String t = "";
            try {
                t = entry.getValue().getAsJsonObject().get("t").getAsString();
            } catch (UnsupportedOperationException | NullPointerException e) {
                t = "";
            }
            Integer a;
            try {
                a = entry.getValue().getAsJsonObject().get("a").getAsInt();
            } catch (UnsupportedOperationException | NullPointerException e) {
                a = 0;
            }
            Integer rc;
            try {
                rc = entry.getValue().getAsJsonObject().get("rc").getAsInt();
            } catch (UnsupportedOperationException | NullPointerException e) {
                rc = 0;
            }
            Room b = null;
            // A fresh default Gson is built for each entry and used for the room and grouping.
            // Type adapters registered with the caller's Gson, reachable through context, do not
            // apply to these two fields.
            Gson gson = new GsonBuilder().create();
            try {
                // A "b" that is null or not an object makes getAsJsonObject throw
                // IllegalStateException, and a missing one NullPointerException, which leaves the
                // room null.
                b = gson.fromJson(entry.getValue().getAsJsonObject().get("b").getAsJsonObject(), Room.class);
            } catch (UnsupportedOperationException | IllegalStateException | NullPointerException e) {
                b = null;
            }
            String tn = "";
            try {
                tn = entry.getValue().getAsJsonObject().get("tn").getAsString();
            } catch (UnsupportedOperationException | NullPointerException e) {
                tn = "";
            }
            String tnm = "";
            try {
                tnm = entry.getValue().getAsJsonObject().get("tnm").getAsString();
            } catch (UnsupportedOperationException | NullPointerException e) {
                tnm = "";
            }
            Boolean favorite;
            try {
                favorite = entry.getValue().getAsJsonObject().get("favorite").getAsBoolean();
            } catch (UnsupportedOperationException | NullPointerException e) {
                favorite = false;
            }
            String[] grouping = null;
            try {
                Type collectionType = new TypeToken<String[]>() {
                }.getType();
                JsonElement element = entry.getValue().getAsJsonObject().get("grouping");
                // When "grouping" is absent or null, grouping stays null.
                if (element != null) {
                    // A value that is not an array makes getAsJsonArray throw
                    // IllegalStateException, which is caught below. This includes an explicit JSON
                    // null, which arrives as a JsonNull rather than a Java null.
                    grouping = gson.fromJson(element.getAsJsonArray(), collectionType);
                }
            } catch (UnsupportedOperationException | IllegalStateException e) {
                grouping = null;
            }

            // singles_count, doubles_count, addr, published_at and photos are not read from the
            // JSON, so they keep 0 or null.
            ClusterUnit clusterUnit = new ClusterUnit();
            clusterUnit.id = id;
            clusterUnit.la = la;
            clusterUnit.lo = lo;
            clusterUnit.p = p;
            clusterUnit.t = t;
            clusterUnit.a = a;
            clusterUnit.rc = rc;
            clusterUnit.b = b;
            clusterUnit.tn = tn;
            clusterUnit.tnm = tnm;
            clusterUnit.favorite = favorite;

            // The map holds this same ClusterUnit reference, so setting grouping after the put
            // still shows up in the map.
            unitsMap.units.put(id, clusterUnit);
            if (grouping != null)
                clusterUnit.grouping = grouping;
        }

        return unitsMap;
    }
}
