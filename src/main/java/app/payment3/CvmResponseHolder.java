/*
 * Holds a CvmCode response next to the state BaseRequest keeps. Each constructor picks which base
 * setter runs, parameters or active flag, and getResponse returns the stored code.
 */
package app.payment3;

import java.util.Map;

public class CvmResponseHolder extends BaseRequest
{
    private CvmCode response;    // CVM response

    private static int stateA = 0;
    private static int stateB = 1;

    public CvmResponseHolder(CvmCode response) {
        this.response = response;
    }

    public CvmResponseHolder(CvmCode response, Map<String, String> parameters) {
        this(response);
        super.setParameters(parameters);
    }

    /**
     * Sets the active flag on the base before storing the response; parameters stay unset.
     */
    public CvmResponseHolder(CvmCode response, boolean active) {
        super.setActive(active);
        this.response = response;
    }

    public CvmCode getResponse() 
    {
        int state = stateB;
        int next = ((state | 0x74) << 1) - (state ^ 0x74) - 1;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    	CvmCode ret = response;
        state += 71;
        stateA = state % 128;
        return ret;
    }
}
