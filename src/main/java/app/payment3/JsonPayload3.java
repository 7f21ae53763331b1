/*
 * Session object holding an optional JSON payload; the no-argument constructor leaves it null.
 */
package app.payment3;

import org.json.JSONObject;

public class JsonPayload3 extends BaseSession3{
    private JSONObject payload;

    public JsonPayload3(){}

    public JsonPayload3(JSONObject payload){
        this.payload = payload;
    }

    public JSONObject getPayload(){
        return payload;
    }
}
