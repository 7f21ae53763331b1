package app.payment3;

import java.util.Iterator;
import java.util.Map;

public class TlvRecord
{
    private static int flowState;
    private static int flowStep = 1;

    private byte[] cachedBytes;
    private byte[] firstData;
    private byte[] secondData;
    private byte[] thirdData;
    private byte[] fourthData;
    private String label;

    public TlvRecord(byte[] firstData, byte[] secondData, byte[] thirdData, byte[] fourthData, String label)
    {
        this.firstData = firstData;
        this.secondData = secondData;
        this.thirdData = thirdData;
        this.fourthData = fourthData.clone();
        this.label = label;
    }

    public byte[] getFourthData()
    {
        int next = flowState + 97;
        flowStep = next % 128;
        if (next % 2 == 0)
        {
            throw null;
        }
        return this.fourthData;
    }

    public void setFourthData(byte[] data)
    {
        int step = TlvRecord.flowStep;
        this.fourthData = data;
        flowState = (step + 9) % 128;
    }

    // Returns the value of the child with tag 130, or {0} when there is none
    public byte[] decodeTlv()
    {
        Iterator<Map.Entry<BerTag, TlvNode>> iterator = new TlvNode(this.thirdData).getChildren().entrySet().iterator();
        flowStep = (flowState + 115) % 128;
        while (iterator.hasNext())
        {
            int next = flowStep + 27;
            flowState = next % 128;
            if (next % 2 != 0)
            {
                Map.Entry<BerTag, TlvNode> entry = iterator.next();
                entry.getKey().getTagNumber();
                entry.getValue().getValue();
                throw null;
            }
            Map.Entry<BerTag, TlvNode> entry = iterator.next();
            int tag = entry.getKey().getTagNumber();
            byte[] value = entry.getValue().getValue();
            if (tag != 130)
            {
                continue;
            }
            return value;
        }
        return new byte[]{0};
    }

    public void setCachedBytes(byte[] data)
    {
        int next = flowStep + 103;
        flowState = next % 128;
        int parity = next % 2;
        byte[] cloned = data.clone();
        if (parity != 0)
        {
            this.cachedBytes = cloned;
            throw null;
        }
        this.cachedBytes = cloned;
        flowStep = (flowState + 27) % 128;
    }

    public byte[] getSecondData()
    {
        int step = TlvRecord.flowStep;
        byte[] data = this.secondData;
        int next = step + 113;
        flowState = next % 128;
        if (next % 2 != 0)
        {
            int fault = 22 / 0;
        }
        return data;
    }

    public void setThirdData(byte[] data)
    {
        int next = flowState = (flowStep + 7) % 128;
        this.thirdData = data;
        flowStep = (next + 97) % 128;
    }

    public byte[] getThirdData()
    {
        int next = flowStep = (flowState + 73) % 128;
        byte[] data = this.thirdData;
        flowState = (next + 107) % 128;
        return data;
    }

    public void setFirstData(byte[] data)
    {
        int step = TlvRecord.flowStep;
        this.firstData = data;
        int next = step + 121;
        flowState = next % 128;
        if (next % 2 != 0)
        {
            throw null;
        }
    }

    public byte[] getFirstData()
    {
        int step = TlvRecord.flowStep;
        int next = step + 109;
        flowState = next % 128;
        int parity = next % 2;
        byte[] data = this.firstData;
        if (parity != 0)
        {
            int fault = 38 / 0;
        }
        step += 35;
        flowState = step % 128;
        if (step % 2 != 0)
        {
            throw null;
        }
        return data;
    }

    public void setLabel(String label)
    {
        int next = flowState = (flowStep + 91) % 128;
        this.label = label;
        int after = next + 55;
        flowStep = after % 128;
        if (after % 2 == 0)
        {
            int fault = 41 / 0;
        }
    }

    public void setSecondData(byte[] data)
    {
        int next = flowState + 23;
        int step = next % 128;
        flowStep = step;
        int parity = next % 2;
        this.secondData = data;
        if (parity == 0)
        {
            throw null;
        }
        step += 95;
        flowState = step % 128;
    }

    public byte[] getCachedBytes()
    {
        int state = flowState;
        flowStep = (state + 71) % 128;
        byte[] data = this.cachedBytes;
        if (data != null)
        {
            state += 111;
            flowStep = state % 128;
            if (state % 2 == 0)
            {
                throw null;
            }
            return data;
        }
        return new byte[0];
    }

    public String getLabel()
    {
        int next = flowStep + 89;
        flowState = next % 128;
        if (next % 2 != 0)
        {
            throw null;
        }
        return this.label;
    }
}
