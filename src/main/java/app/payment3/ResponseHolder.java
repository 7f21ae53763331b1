/*
 * Holds one response's JSON body, integer code and session id. The constructor sets them, the
 * getters read them back, and no setters exist.
 */
package app.payment3;

import org.json.JSONObject;

public class ResponseHolder {

    // Counters that only steer opaque branches.
    private static int callCounter = 1;
    private static int branchCounter;
    private int code;
    private JSONObject json;
    private String sessionId;

    /**
     * Stores the references as given, without any checks. A null json or sessionId is kept and
     * returned as null by its getter.
     */
    public ResponseHolder(JSONObject json, int code, String sessionId) {
        this.json = json;
        this.code = code;
        this.sessionId = sessionId;
    }

    public JSONObject getJson() {
        int previous = callCounter;
        int next = branchCounter = (previous + 1) % 128;
        JSONObject result = this.json;
        int step = next + 117;
        callCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 64 / 0;
        }
        return result;
    }

    public String getSessionId() {
        int previous = callCounter;
        String result = this.sessionId;
        branchCounter = (previous + 45) % 128;
        return result;
    }

    public int getCode() {
        int next = branchCounter + 37;
        int reduced = next % 128;
        callCounter = reduced;
        if (next % 2 == 0) {
            throw null;
        }
        int result = this.code;
        branchCounter = (reduced + 31) % 128;
        return result;
    }

}
