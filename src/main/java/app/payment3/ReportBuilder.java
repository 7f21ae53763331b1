package app.payment3;

import android.content.Context;

public class ReportBuilder extends BaseLogger {
    private StringBuilder buffer;

    public ReportBuilder(Context context, String code, String prefix) {
        super(context, code, prefix);
        buffer = new StringBuilder();
    }

    public String getText2() {
        return buffer.toString();
    }

    @Override
    public void sendPair(int tag, int value) {
    }

    @Override
    public void sendText(int tag, String value) {
        buffer.append(value).append('\n');
    }

    public int getCode() {
        return code;
    }
}
